package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.IShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the tags which are in the "client Data (Off the Chart)" context.
 */
final class TagClientDataAction extends TagAction {

	/**
	 * It creates a new {@link TagClientDataAction} instance and sets the
	 * {@link DrawingMLSpreadsheetImporter} which is used by this instance,
	 * because this class always needs it.
	 * 
	 * @param drawingMLSpreadsheetImporter The {@link DrawingMLSpreadsheetImporter}
	 * which has to be set.
	 */
	TagClientDataAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
	}

	/**
	 * {@inheritDoc}<br>
	 * It is responsible for reading the two property keys
	 * fLocksWithSheet and fPrintsWithSheet and setting its values
	 * for the shape which is used by the {@link DrawingMLSpreadsheetImporter}.
	 * 
	 * @see TagAction#start(String, Attributes)
	 */
	public final void start(String tagName, Attributes attrList) throws SAXException {
		// Each flag is applied only when the attribute is present, so a missing attribute leaves
		// the shape's current value in place.
		if (attrList.getValue("fLocksWithSheet") != null) {
			boolean fLocksWithSheet = DrawingMLSpreadsheetImporter.convertXMLSchemaBooleanToBoolean(
					attrList.getValue("fLocksWithSheet"));
			// This needs a shape to have been created by an enclosing element; if none exists, it
			// fails with a NullPointerException.
			drawingMLSpreadsheetImporter.shape.setBooleanProperty(IShape.LOCK_WITH_SHEET, fLocksWithSheet);
		}

		if (attrList.getValue("fPrintsWithSheet") != null) {
			boolean fPrintsWithSheet = DrawingMLSpreadsheetImporter.convertXMLSchemaBooleanToBoolean(
					attrList.getValue("fPrintsWithSheet"));
			drawingMLSpreadsheetImporter.shape.setBooleanProperty(IShape.PRINT_WITH_SHEET, fPrintsWithSheet);
		}
	}

	public final void end(String localname) throws SAXException {
		// Do nothing.
	}
	
	/** The reference to the {@link DrawingMLSpreadsheetImporter} used by this class. */
	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
}
