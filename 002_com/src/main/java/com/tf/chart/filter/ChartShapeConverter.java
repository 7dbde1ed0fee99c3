/*
 * Turns drawing shapes into Escher records for chart output, building on the spreadsheet shape
 * converter. createOPT adds two fixed properties to the parent's OPT record for text box shapes.
 * createBounds builds one of two anchor records: a child anchor holding four absolute edge
 * coordinates for shapes inside a group, or a client anchor whose offsets come from ratio bounds.
 * Both anchor paths fill the inherited an buffer through write, so m_offset is reset before any
 * write.
 */
package com.tf.chart.filter;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.spreadsheet.filter.AShapeConverter;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;

public final class ChartShapeConverter extends AShapeConverter {

    public ChartShapeConverter(DocumentSession session) {
        // The session argument is passed on to the parent.
        super(session);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final MsofbtOPT createOPT(IShape shape) {
        // The parent builds the base properties, and the text box values are then set on top of
        // them.
        MsofbtOPT opt = super.createOPT(shape);

        // text box shape
        if (shape.getShapeType() == 202) {
            opt.setAttrValue(128, 23875272L);
            opt.setAttrValue(139, 2L);
        }

        return opt;
    }

    /**
     * The method create anchor of this shape.
     *
     * @return anchor of this shape.
     */
    @Override
    public final MRecord createBounds(IShape shape) {
        MsofbtAnchor recAnchor = null;
        // Resets the shared write offset so the writes below start at the beginning of the new an
        // buffer.
        m_offset = 0;

        if (shape.isChild()) {
            recAnchor = (MsofbtChildAnchor) DFUtil.createRecord(61455, getDocumentSession());

            // The anchor information
            Rectangle grbitrotflp = (Rectangle) shape.get(IShape.ROTATED_BOUNDS);
            
            // Rotated bounds take priority; otherwise the child bounds are turned into a rectangle
            // relative to the parent's bounds.
            if (grbitrotflp == null) {
                ChildBounds cb = (ChildBounds) shape.getBounds();
                grbitrotflp = cb.toRectangle(getParentBounds(shape));
            }
            
            int dxL = grbitrotflp.x;
            int dyT = grbitrotflp.y;
            int dxR = dxL + grbitrotflp.width;
            int dyB = dyT + grbitrotflp.height;
            
            // Sixteen bytes hold the four int edges, with right and bottom derived from width and
            // height.
            an = new byte[16];
            write(dxL);
            write(dyT);
            write(dxR);
            write(dyB);

        } else {
            recAnchor = (MsofbtClientAnchor) DFUtil.createRecord(61456, getDocumentSession());
            short col1 = 0, row1 = 0, col2 = 0, row2 = 0, dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;

            // Rotated bounds are used when present, as in the child case.
            IClientBounds bounds = (IClientBounds) shape.get(IShape.ROTATED_BOUNDS);
            if (bounds == null) {
                bounds = shape.getBounds();
            }

            if (bounds instanceof ChildBounds) {
                // Calculate the anchor co-ordinates
                RatioBounds rb = ((ChildBounds) bounds).getRatioBounds();
                // For example, a left ratio of 0.25 gives dx1 = 1000.
                dx1 = (short) (rb.getLeft() * 4000);
                dy1 = (short) (rb.getTop() * 4000);
                dx2 = (short) (rb.getRight() * 4000);
                dy2 = (short) (rb.getBottom() * 4000);
            }

            // nine words: zero words around the ratio co-ordinates scaled by 4000
            an = new byte[18];
            write(col1);
            write(dx1);
            write(row1);
            write(dy1);
            write(col2);
            write(dx2);
            write(row2);
            write(dy2);
            write((short) 0);
        }

        // The record length follows the buffer size, which is 16 or 18 depending on the branch.
        recAnchor.setRecordLength(an.length);
        recAnchor.m_anchor = an;
        return recAnchor;
    }

}
