/*
 * Builds the group shape tree of a chart drawing. Each start creates a GroupShape with a shape ID
 * taken from the drawing container and pushes it on the importer's groupShape stack, and each end
 * pops it. A group opened while the stack is empty goes into the drawing container's shape list,
 * with bounds from the parent element; otherwise it becomes a child of the group on top. Each
 * start also adds a transform coordinate entry that the matching end removes, so starts and ends
 * must pair.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.GroupShape;
import com.tf.drawing.Rule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagChartDrawingGrpSpAction extends TagAction {
    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    /**
     * @param drawingMLChartDrawingImporter
     *            the drawingMLChartDrawingImporter to set
     */
    TagChartDrawingGrpSpAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        GroupShape gs = new GroupShape();
        gs.setShapeID(drawingMLChartDrawingImporter.drawingContainer.increaseLastShapeID());

        if (drawingMLChartDrawingImporter.groupShape.isEmpty()) {
            gs.setContainer(drawingMLChartDrawingImporter.drawingContainer);
            drawingMLChartDrawingImporter.setShapeBounds(drawingMLChartDrawingImporter.getParent(), gs);
            drawingMLChartDrawingImporter.drawingContainer.getShapeList().add(gs);
        } else {
            GroupShape giParent = drawingMLChartDrawingImporter.getGroupShape();
            gs.setContainer(giParent);
            giParent.addChild(gs);
        }

        drawingMLChartDrawingImporter.groupShape.push(new GroupShapeContext(gs));
        drawingMLChartDrawingImporter.shapeCoordinate.add(new TransformCoordinate());
    }

    @Override
    public final void end(String uri) throws SAXException {
        GroupShape gn = drawingMLChartDrawingImporter.groupShape.pop().gs;

        // Records the importer's current property.id against the group's shape ID in idMap.
        drawingMLChartDrawingImporter.idMap.put(drawingMLChartDrawingImporter.property.id, gn.getShapeID());

        drawingMLChartDrawingImporter.shapeCoordinate.pop();

        if (drawingMLChartDrawingImporter.ruleXmlIdMap.containsKey(drawingMLChartDrawingImporter.property.id)) {
        	Rule.ConnectorRule connRule = drawingMLChartDrawingImporter.ruleXmlIdMap.get(drawingMLChartDrawingImporter.property.id);
            // A rule that names the group by its XML id is switched to the real shape ID; if both
            // ends name it, only shapeIDA changes, because the branches exclude each other.
            if (connRule.shapeIDA == drawingMLChartDrawingImporter.property.id) {
            	connRule.shapeIDA = gn.getShapeID();
            } else if (connRule.shapeIDB == drawingMLChartDrawingImporter.property.id) {
            	connRule.shapeIDB = gn.getShapeID();
            }
        }
    }
}
