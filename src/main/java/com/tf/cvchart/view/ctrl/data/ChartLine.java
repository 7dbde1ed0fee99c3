package com.tf.cvchart.view.ctrl.data;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * One drawn line of a chart (drop line, high-low line, series line) and the series and category it
 * belongs to (-1 when it belongs to none).
 */
public final class ChartLine {

    public Line2D line;

    public int seriesIndex = -1;

    /**
     * Neither constructor sets it, so it stays -1 unless assigned afterwards.
     */
    public int categoryIndex = -1;

    public ChartLine(int seriesIndex, Point2D p1, Point2D p2) {
        this.seriesIndex = seriesIndex;
        // Line2D.Double copies the coordinates, so later changes to p1 or p2 do not move the line.
        this.line = new Line2D.Double(p1, p2);
    }

    public ChartLine(int seriesIndex, double x1, double y1, double x2, double y2) {
        this.seriesIndex = seriesIndex;
        this.line = new Line2D.Double(x1, y1, x2, y2);
    }
}
