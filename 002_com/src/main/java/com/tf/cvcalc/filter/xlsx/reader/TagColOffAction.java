package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.SAXException;

/**
 * Handles the colOff tag.
 */
final class TagColOffAction extends StringTagAction {
	
	/**
	 * It creates a new {@link TagColOffAction} instance and sets the
	 * {@link DrawingMLSpreadsheetImporter} which is used by this instance,
	 * because this class always needs it.
	 * 
	 * @param drawingMLSpreadsheetImporter The {@link DrawingMLSpreadsheetImporter}
	 * which has to be set.
	 */
	TagColOffAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
	}

	/**
	 * {@inheritDoc}<br>
	 * The colOff tag can be embedded in the from tag or in the to tag. For
	 * further information about the colOff tag look up the XLSXFormat specification.<br>
	 * The value of the colOff tag gets converted and set as value for the 
	 * <code>fromColOff</code> value or for the <code>toColOff</code> in the
	 * {@link AnchorProperty} instance of the shape.
	 * 
	 * @see StringTagAction#handleString(String)
	 */
	protected final void handleString(String value) throws SAXException {
		// The parent tag decides which anchor gets the offset; colOff under any other parent is
		// ignored.
		if (this.drawingMLSpreadsheetImporter.getParent().equals("from")) {
			// The EMU value is converted to pixels and then cut to a short, so very large offsets
			// wrap around.
			colOffset1 = (short) (int) CSS2UnitValue.pixel(value,
				CSS2UnitValue.Unit.emu);
			short width = drawingMLSpreadsheetImporter.sheet.getColInfoMgr()
					.getViewColWidth(drawingMLSpreadsheetImporter.property.fromCol, 1.0F);			
			// A hidden or zero-width column leaves the stored offset unchanged and also avoids a
			// division by zero.
			if (width != 0) {
				// The offset becomes a fraction of the column width in 1024ths; for example, 32 px
				// in a 64 px column gives 512.
				short offset = (short) ((colOffset1 * 1024) / width);
				drawingMLSpreadsheetImporter.property.fromColOff = offset;
			}
		} else if (drawingMLSpreadsheetImporter.getParent().equals("to")) {
			colOffset2 = (short) (int) CSS2UnitValue.pixel(value,
				CSS2UnitValue.Unit.emu);
			short width =  drawingMLSpreadsheetImporter.sheet.getColInfoMgr()
					.getViewColWidth(drawingMLSpreadsheetImporter.property.toCol, 1.0F);
			if (width != 0) {
				short offset = (short) ((colOffset2 * 1024) / width);
				drawingMLSpreadsheetImporter.property.toColOff = offset;
			}

		}
	}

	/** The last converted offsets of the from and to anchors. */
	short colOffset1, colOffset2;
	
	/** The reference to the {@link DrawingMLSpreadsheetImporter} used by this class. */
	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
}
