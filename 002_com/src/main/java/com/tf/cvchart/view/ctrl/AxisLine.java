/*
 * Represents one chart axis line as a view-tree node that is painted by an AxisLineView. It keeps
 * the node bounds matched to its segment, measures the segment's length and reads the line format
 * from the axis model.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.AxisLineView;

import java.awt.geom.Line2D;

public final class AxisLine extends AbstractNode {

    public Line2D line;

    public AxisLine(Node m, AbstractNode c) {
        super(m, c);
        line = new Line2D.Double();
        painter = new AxisLineView(this);
    }
    
    /**
     * Sets the segment and the node bounds together, so the bounds always match the segment.
     */
    public final void setLine(double x1, double y1, double x2, double y2) {
        line.setLine(x1, y1, x2, y2);
        setBounds(x1, y1, x2, y2);
    }

    /**
     * Returns the Euclidean distance between the endpoints, truncated toward zero. A segment from
     * (0,0) to (3,4) gives 5; one from (0,0) to (1,1) is about 1.414 and gives 1.
     */
    public final int getAxisPhysicalLength() {
        return (int) Math.sqrt(
            (line.getX1() - line.getX2()) * (line.getX1() - line.getX2()) +
            (line.getY1() - line.getY2()) * (line.getY1() - line.getY2()));
    }

    public final LineFormatRec getLineFormat() {
        return ((AxisDoc) model).axisLine.lineFormat;
    }
}
