/*
 * Handles the start and end of a group-shape element while a spreadsheet drawing is imported,
 * building a GroupShape and wiring it into the sheet's shape tree. start pushes a
 * TransformCoordinate on the importer's shapeCoordinate stack. It then does one of three things:
 * under a parent "drawing" it swaps the group in for the shape the importer currently holds, it
 * anchors an outermost group on the sheet, or it nests the group under the one on top of the
 * groupShape stack. Last, it pushes a GroupShapeContext. end pops both stacks in reverse order and
 * maps the element's XML id to the new shape ID, rewriting any connector rule that named that id.
 * Both stacks are shared with the importer's other tag actions, so pushes and pops must stay
 * paired.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.Rule;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import java.awt.Rectangle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagGrpSpAction extends TagAction {
    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagGrpSpAction(
        DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    /**
     * Builds and registers the group, then fills cx and cy of the TransformCoordinate just pushed.
     */
    @Override
    public void start(String s, Attributes attributes)
        throws SAXException {
        GroupShape groupShape = new GroupShape();
        // Pushed before any early return; the single return path below pops it again, and end pops
        // it only when a group context was pushed, so the stack stays balanced.
        drawingMLSpreadsheetImporter.shapeCoordinate
            .add(new TransformCoordinate());
        // Under a parent "drawing" the group replaces the shape the importer currently holds,
        // taking over that shape's slot, bounds and container.
        if (drawingMLSpreadsheetImporter.getParent().equals("drawing")) {
            // ChildBounds means the held shape sits inside a group, so every GroupShape in the
            // sheet list is asked to swap it through replaceShapeInGroup; otherwise the matching
            // top-level entry is replaced in place without firing list events.
            if (drawingMLSpreadsheetImporter.shape.getBounds() instanceof ChildBounds) {
                for (int i = 0; i < drawingMLSpreadsheetImporter.sheet
                    .getShapeList().size(); i++) {
                    if (drawingMLSpreadsheetImporter.sheet.getShapeList()
                        .get(i) instanceof GroupShape) {
                        drawingMLSpreadsheetImporter.replaceShapeInGroup(
                            (GroupShape) drawingMLSpreadsheetImporter.sheet
                                .getShapeList().get(i),
                            drawingMLSpreadsheetImporter.shape, groupShape);
                    }
                }
            } else {
                for (int i = 0; i < drawingMLSpreadsheetImporter.sheet
                    .getShapeList().size(); i++) {
                    if (drawingMLSpreadsheetImporter.sheet.getShapeList()
                        .get(i).equals(drawingMLSpreadsheetImporter.shape)) {
                        // equals is tested on every entry, so each match is replaced, not only the
                        // first.
                        drawingMLSpreadsheetImporter.sheet.getShapeList()
                            .setWithoutEvent(i, groupShape);
                    }
                }
            }
            groupShape.setBounds(drawingMLSpreadsheetImporter.shape
                .getBounds());
            groupShape.setContainer(drawingMLSpreadsheetImporter.shape
                .getContainer());
            // extX and extY are the fallback size; when the copied bounds are CVShapeBounds, the
            // block at the end of this method overwrites cx and cy with a size measured from the
            // cell grid.
            drawingMLSpreadsheetImporter.shapeCoordinate.peek().cx =
                drawingMLSpreadsheetImporter.property.extX;
            drawingMLSpreadsheetImporter.shapeCoordinate.peek().cy =
                drawingMLSpreadsheetImporter.property.extY;
        }
        // The importer's current shape now points at the group, so later tags work on it; the ID
        // is drawn from the sheet's counter even on the early-return path below.
        drawingMLSpreadsheetImporter.shape = groupShape;
        groupShape.setShapeID(drawingMLSpreadsheetImporter.sheet
            .increaseLastShapeID());
        // An empty groupShape stack means an outermost group; anchored groups get bounds from the
        // anchor properties and are appended to the sheet's shape list.
        if (drawingMLSpreadsheetImporter.groupShape.isEmpty()) {
            if (!drawingMLSpreadsheetImporter.getParent().equals("drawing")) {
                groupShape.setContainer(drawingMLSpreadsheetImporter.sheet);
            }
            if (drawingMLSpreadsheetImporter.getParent()
                .equals("twoCellAnchor")) {
                // twoCellAnchor spans from the from-cell plus its offsets to the to-cell plus its
                // offsets.
                CVRCBounds other =
                    new CVRCBounds(drawingMLSpreadsheetImporter.property.fromRow,
                        drawingMLSpreadsheetImporter.property.fromRowOff,
                        drawingMLSpreadsheetImporter.property.fromCol,
                        drawingMLSpreadsheetImporter.property.fromColOff,
                        drawingMLSpreadsheetImporter.property.toRow,
                        drawingMLSpreadsheetImporter.property.toRowOff,
                        drawingMLSpreadsheetImporter.property.toCol,
                        drawingMLSpreadsheetImporter.property.toColOff);
                groupShape.setBounds(new CVShapeBounds(other));
                drawingMLSpreadsheetImporter.sheet.getShapeList()
                    .addWithoutEvent(groupShape);
            } else if (drawingMLSpreadsheetImporter.getParent().equals(
                "oneCellAnchor")) {
                // oneCellAnchor uses a start cell with offsets plus an absolute extent.
                groupShape.setBounds(drawingMLSpreadsheetImporter.sheet
                    .createClientBounds(
                        drawingMLSpreadsheetImporter.property.fromRow,
                        drawingMLSpreadsheetImporter.property.fromRowOff,
                        drawingMLSpreadsheetImporter.property.fromCol,
                        drawingMLSpreadsheetImporter.property.fromColOff,
                        drawingMLSpreadsheetImporter.property.extX,
                        drawingMLSpreadsheetImporter.property.extY));
                drawingMLSpreadsheetImporter.sheet.getShapeList()
                    .addWithoutEvent(groupShape);
            } else if (drawingMLSpreadsheetImporter.getParent().equals(
                "absoluteAnchor")) {
                // absoluteAnchor uses a rectangle built from offX, offY, extX and extY.
                groupShape.setBounds(drawingMLSpreadsheetImporter.sheet
                    .createClientBounds(new Rectangle(
                        drawingMLSpreadsheetImporter.property.offX,
                        drawingMLSpreadsheetImporter.property.offY,
                        drawingMLSpreadsheetImporter.property.extX,
                        drawingMLSpreadsheetImporter.property.extY)));
                drawingMLSpreadsheetImporter.sheet.getShapeList()
                    .addWithoutEvent(groupShape);
            } else if (!drawingMLSpreadsheetImporter.getParent().equals(
                "drawing")) {
                // Any other parent leaves the group unregistered: the coordinate is popped and no
                // context is pushed, so end finds the groupShape stack empty and returns without
                // popping anything.
                drawingMLSpreadsheetImporter.shapeCoordinate.pop();
                return;
            }
        } else {
            // Nested group: it belongs to the enclosing group on top of the stack and is added as
            // that group's child rather than to the sheet list.
            GroupShape preGroupShape =
                drawingMLSpreadsheetImporter.groupShape.peek().gs;
            groupShape.setContainer(preGroupShape);
            preGroupShape.addChild(groupShape);
        }
        // Pushed for every registered group, so nested tags reach it with peek and end pops it.
        drawingMLSpreadsheetImporter.groupShape
            .push(new GroupShapeContext(groupShape));
        // Recomputes the extent from the cell grid in view pixels at zoom 1.0 and converts it to
        // EMU; column offsets are in 1024ths of a column, row offsets in 256ths of a row, and each
        // product is formed before the integer division.
        if (drawingMLSpreadsheetImporter.getParent().equals("drawing")
            &&
            (groupShape.getBounds() instanceof CVShapeBounds)) {
            CVShapeBounds shapeBounds =
                (CVShapeBounds) groupShape.getBounds();
            CVRCBounds rcBounds =
                shapeBounds.getRcBounds();
            // visible width in pixels between the anchor offsets
            int width =
                ((drawingMLSpreadsheetImporter.sheet.getColWidthInPixels(
                    rcBounds.col1, rcBounds.col2) -
                drawingMLSpreadsheetImporter.sheet.getColInfoMgr()
                    .getViewColWidth(rcBounds.col1, 1.0F) *
                rcBounds.colOffset1 / 1024) -
                drawingMLSpreadsheetImporter.sheet.getColInfoMgr()
                    .getViewColWidth(rcBounds.col2, 1.0F) *
                (1024 - rcBounds.colOffset2) / 1024);
            // Example: if getColWidthInPixels gives 192 and both end columns are 64 px wide,
            // colOffset1 512 and colOffset2 256 give 192 - 32 - 48 = 112 px, which emu converts
            // from a "px" string.
            drawingMLSpreadsheetImporter.shapeCoordinate.peek().cx =
                (long) CSS2UnitValue.emu(Integer.toString(width), CSS2UnitValue.Unit.px);
            // Height sums the view heights of rows row1 through row2 inclusive, then trims the
            // part of row1 above rowOffset1 and the part of row2 below rowOffset2.
            int height =
                drawingMLSpreadsheetImporter.sheet.getViewRowHeight(
                    rcBounds.row1, 1.0F);
            for (int row = rcBounds.row1 + 1; row <= rcBounds.row2; row++) {
                height +=
                    drawingMLSpreadsheetImporter.sheet.getViewRowHeight(
                        row, 1.0F);
            }

            height -=
                drawingMLSpreadsheetImporter.sheet.getViewRowHeight(
                    rcBounds.row1, 1.0F) *
                rcBounds.rowOffset1 / 256;
            height -=
                drawingMLSpreadsheetImporter.sheet.getViewRowHeight(
                    rcBounds.row2, 1.0F) *
                (256 - rcBounds.rowOffset2) / 256;

            // Example: three rows of 20 px with rowOffset1 128 and rowOffset2 64 give 60 - 10 - 15
            // = 35 px before conversion to EMU.
            drawingMLSpreadsheetImporter.shapeCoordinate.peek().cy =
                (long) CSS2UnitValue.emu(Integer.toString(height), CSS2UnitValue.Unit.px);
        }
    }

    /**
     * Returns at once when no group context exists, as after start took the unregistered path for
     * an outermost group.
     */
    @Override
    public void end(String s)
        throws SAXException {
        if (drawingMLSpreadsheetImporter.groupShape.isEmpty()) {
            return;
        }
        // The group context is popped before the coordinate, the reverse of start's push order.
        GroupShape tempGroupShape =
            drawingMLSpreadsheetImporter.groupShape.pop().gs;
        // Lets later references by XML id resolve to the generated shape ID.
        drawingMLSpreadsheetImporter.idMap.put(
            drawingMLSpreadsheetImporter.property.id,
            tempGroupShape.getShapeID());
        drawingMLSpreadsheetImporter.shapeCoordinate.pop();
        // A connector rule stored under this XML id still holds that id in one endpoint; the
        // endpoint is rewritten to the shape ID, with A checked before B, and if neither matches
        // the rule is left unchanged.
        if (drawingMLSpreadsheetImporter.ruleXmlIdMap.containsKey(drawingMLSpreadsheetImporter.property.id)) {
            Rule.ConnectorRule connectionRule =
                drawingMLSpreadsheetImporter.ruleXmlIdMap
                    .get(drawingMLSpreadsheetImporter.property.id);
            if (connectionRule.shapeIDA == drawingMLSpreadsheetImporter.property.id) {
                connectionRule.shapeIDA = tempGroupShape.getShapeID();
            } else if (connectionRule.shapeIDB == drawingMLSpreadsheetImporter.property.id) {
                connectionRule.shapeIDB = tempGroupShape.getShapeID();
            }
        }
    }
}
