/*
 * Creates a picture shape when the element starts. When it ends, it records the mapping from the
 * picture's XML id to its shape ID and rewrites any connector rule that points at the XML id to
 * use the shape ID. It then applies the collected contexts to the shape.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.Rule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagPicAction extends TagAction {

	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
	
	TagPicAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
	}

    @Override
    public final void start(String aName, Attributes atts) throws SAXException {

    	// 75: 그림 도형 타입
    	drawingMLSpreadsheetImporter.initShape(75);
    }
    
    @Override
    public final void end(String aName) throws SAXException {

    	// idMap is filled before the rule check, so both use the same property.id and shape ID.
    	drawingMLSpreadsheetImporter.idMap.put(drawingMLSpreadsheetImporter.property.id, drawingMLSpreadsheetImporter.shape.getShapeID());
		
		if (drawingMLSpreadsheetImporter.ruleXmlIdMap.containsKey(drawingMLSpreadsheetImporter.property.id)) {
			
			Rule.ConnectorRule rule = drawingMLSpreadsheetImporter.ruleXmlIdMap.get(drawingMLSpreadsheetImporter.property.id);
			// Only one endpoint is replaced per call. shapeIDA is checked first, so if both
			// endpoints hold this id only shapeIDA changes.
			if (rule.shapeIDA == drawingMLSpreadsheetImporter.property.id) {
				
    			rule.shapeIDA = drawingMLSpreadsheetImporter.shape.getShapeID();
    		} else if (rule.shapeIDB == drawingMLSpreadsheetImporter.property.id) {
    			
    			rule.shapeIDB = drawingMLSpreadsheetImporter.shape.getShapeID();
    		}
		}
    	
		drawingMLSpreadsheetImporter.applyContextsToShape();
    }
}
