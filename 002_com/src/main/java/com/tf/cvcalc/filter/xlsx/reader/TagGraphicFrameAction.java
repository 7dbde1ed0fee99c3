/*
 * Handles a graphicFrame element in the spreadsheet drawing importer: start begins a new shape
 * with code 201, and end finishes it. On end the shape's dimensions are passed to the chart
 * importer. Then, unless the shape is a host control without a host object, its XML id is mapped
 * to the shape ID, a connector rule registered under that id has its matching end repointed to the
 * shape ID, and the importer contexts are applied.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.Rule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagGraphicFrameAction extends TagAction {
    
    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
    
    TagGraphicFrameAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }
    
    @Override
    public void start(String tagName, Attributes attrs) throws SAXException {
        drawingMLSpreadsheetImporter.initShape(201);
    }

    @Override
    public void end(String tagName) throws SAXException {
        
        drawingMLSpreadsheetImporter.setShapeDimensionToChartImporter();

        // A CVHostControlShape with no host object skips registration and contexts; every other
        // shape goes through.
        if (!(drawingMLSpreadsheetImporter.shape instanceof CVHostControlShape)
                || ((CVHostControlShape)drawingMLSpreadsheetImporter.shape).getHostObj() != null) {
            
            // idMap records the XML id against the shape ID that the importer assigned.
            drawingMLSpreadsheetImporter.idMap.put(drawingMLSpreadsheetImporter.property.id, drawingMLSpreadsheetImporter.shape.getShapeID());
            
            if (drawingMLSpreadsheetImporter.ruleXmlIdMap.containsKey(drawingMLSpreadsheetImporter.property.id)) {
                
                Rule.ConnectorRule rule = drawingMLSpreadsheetImporter.ruleXmlIdMap.get(drawingMLSpreadsheetImporter.property.id);
                
                // Only one end of the rule is rewritten: if both ends match the id, only shapeIDA
                // changes.
                if (rule.shapeIDA == drawingMLSpreadsheetImporter.property.id) {
                    rule.shapeIDA = drawingMLSpreadsheetImporter.shape.getShapeID();
                    
                } else if (rule.shapeIDB == drawingMLSpreadsheetImporter.property.id) {
                    rule.shapeIDB = drawingMLSpreadsheetImporter.shape.getShapeID();
                }
            }
            
            drawingMLSpreadsheetImporter.applyContextsToShape();
        }
    }

}
