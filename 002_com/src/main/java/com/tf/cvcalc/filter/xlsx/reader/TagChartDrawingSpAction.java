/*
 * Handles a shape element inside a chart drawing. Start prepares a fresh shape on the shared
 * importer, and end records the shape's ids and releases it. Other tag actions fill the importer's
 * shape and property between these two calls, so end must run after the shape's child elements.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.Rule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagChartDrawingSpAction
    extends TagAction
{

    public final void start(String s, Attributes attributes) throws SAXException {
        // Starts a new shape and clears the group-fill flag, so a setting from the previous shape
        // does not carry over.
        drawingMLChartDrawingImporter.initShape(0);
        drawingMLChartDrawingImporter.isGroupFill = false;
    }

    public final void end(String s) throws SAXException {
        // Maps the XML id read for this shape to the ID the shape got in the document, so
        // connectors naming that id can be resolved.
        drawingMLChartDrawingImporter.idMap.put(drawingMLChartDrawingImporter.property.id, drawingMLChartDrawingImporter.shape.getShapeID());
        if(drawingMLChartDrawingImporter.ruleXmlIdMap.containsKey(drawingMLChartDrawingImporter.property.id))
        {
            Rule.ConnectorRule connectorrule = drawingMLChartDrawingImporter.ruleXmlIdMap.get(drawingMLChartDrawingImporter.property.id);
            // A pending connector rule holds this XML id in place of a shape ID, and whichever end
            // matches is rewritten to the real shape ID.
            if(connectorrule.shapeIDA == drawingMLChartDrawingImporter.property.id)
            {
                connectorrule.shapeIDA = drawingMLChartDrawingImporter.shape.getShapeID();
            } else
            if(connectorrule.shapeIDB == drawingMLChartDrawingImporter.property.id)
                connectorrule.shapeIDB = drawingMLChartDrawingImporter.shape.getShapeID();
        }
        drawingMLChartDrawingImporter.applyContextsToShape();
        // Cleared after the contexts are applied, so later actions see no current shape until the
        // next start.
        drawingMLChartDrawingImporter.shape = null;
    }

    TagChartDrawingSpAction(DrawingMLChartDrawingImporter drawingmlchartdrawingimporter)
    {
        drawingMLChartDrawingImporter = drawingmlchartdrawingimporter;
    }

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;
}
