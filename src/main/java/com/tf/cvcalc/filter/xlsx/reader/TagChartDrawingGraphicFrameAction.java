package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.Rule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cdr:graphicFrame: a graphic frame on a chart. It is made as shape type 201, as a graphic frame on
 * a sheet is; at its end the XML id is mapped to the shape ID, so that connectors can find it, and
 * the contexts read are applied.
 */
final class TagChartDrawingGraphicFrameAction extends TagAction {

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    TagChartDrawingGraphicFrameAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    @Override
    public final void start(String name, Attributes attributes) throws SAXException {
        drawingMLChartDrawingImporter.initShape(201);
        // The flag is cleared so that a group fill read for an earlier shape does not reach this
        // frame.
        drawingMLChartDrawingImporter.isGroupFill = false;
    }

    @Override
    public final void end(String name) throws SAXException {
        // The XML id is mapped before the connector check, so both use the same shape ID.
        drawingMLChartDrawingImporter.idMap.put(drawingMLChartDrawingImporter.property.id,
                drawingMLChartDrawingImporter.shape.getShapeID());
        // A connector read earlier holds the XML id; the matching end is switched to the real
        // shape ID.
        if (drawingMLChartDrawingImporter.ruleXmlIdMap.containsKey(drawingMLChartDrawingImporter.property.id)) {
            // The map holds one rule per XML id, so only the last connector stored under this id
            // is switched.
            Rule.ConnectorRule rule = drawingMLChartDrawingImporter.ruleXmlIdMap.get(drawingMLChartDrawingImporter.property.id);
            // Only one end is switched. If both ends name this id, the A end gets the shape ID and
            // the B end keeps the XML id.
            if (rule.shapeIDA == drawingMLChartDrawingImporter.property.id) {
                rule.shapeIDA = drawingMLChartDrawingImporter.shape.getShapeID();
            } else if (rule.shapeIDB == drawingMLChartDrawingImporter.property.id) {
                rule.shapeIDB = drawingMLChartDrawingImporter.shape.getShapeID();
            }
        }
        // Contexts are applied while shape still points at this frame, and shape is cleared only
        // afterwards.
        drawingMLChartDrawingImporter.applyContextsToShape();
        drawingMLChartDrawingImporter.shape = null;
    }
}
