package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.IShape;
import com.tf.drawing.Rule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sp action
 */
final class TagSpAction extends TagAction {
	
	/**
	 * DrawingMLSpreadsheetImporter
	 */
	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

	/**
	 * @param drawingMLSpreadsheetImporter
	 */
	TagSpAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
	}

	/**
	 * Occur when start tag
	 * 
	 * @param name the qualified name (with prefix), or the empty string if qualified names are not available
	 * @param attributes the attributes attached to the element. If there are no attributes,
	 *        it shall be an empty Attributes object
	 * @throws SAXException any SAX exception, possibly wrapping another exception
	 */
	@Override
	public final void start(String name, Attributes attributes) throws SAXException {

		// Initialize shape
		drawingMLSpreadsheetImporter.initShape(0);
		drawingMLSpreadsheetImporter.isGroupFill = false;
		
		// fLocksText - text lock
		if (attributes.getValue("fLocksText") != null) {
			// The attribute is optional; when it is absent the shape's text lock keeps its
			// default.
			boolean isLocked = DrawingMLSpreadsheetImporter.convertXMLSchemaBooleanToBoolean(attributes.getValue("fLocksText"));
			drawingMLSpreadsheetImporter.shape.setBooleanProperty(IShape.LOCK_TEXT, isLocked);
		}
	}

	/**
	 * Occur when end tag; maps the XML id to the shape id and updates connector rules.
	 */
	@Override
	public final void end(String name) throws SAXException {

		// The XML id is mapped to the shape id only at end, when the shape's id is fully known.
		drawingMLSpreadsheetImporter.idMap.put(drawingMLSpreadsheetImporter.property.id, drawingMLSpreadsheetImporter.shape.getShapeID());

		// A connector may have been read before this shape, so its end that still holds this XML
		// id is rewritten to the real shape id.
		if (drawingMLSpreadsheetImporter.ruleXmlIdMap.containsKey(drawingMLSpreadsheetImporter.property.id)) {
			Rule.ConnectorRule rule = drawingMLSpreadsheetImporter.ruleXmlIdMap.get(drawingMLSpreadsheetImporter.property.id);

			// Only one end is rewritten; if both ends name this id, shapeIDB keeps the XML id.
			if (rule.shapeIDA == drawingMLSpreadsheetImporter.property.id) {
				rule.shapeIDA = drawingMLSpreadsheetImporter.shape.getShapeID();
			} else if (rule.shapeIDB == drawingMLSpreadsheetImporter.property.id) {
				rule.shapeIDB = drawingMLSpreadsheetImporter.shape.getShapeID();
			}
		}

		// Applied last, after the id mapping, once all child tags have filled in the shape.
		drawingMLSpreadsheetImporter.applyContextsToShape();
	}
}
