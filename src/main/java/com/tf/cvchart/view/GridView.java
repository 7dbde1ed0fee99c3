/*
 * Draws grid lines from the grid's point table, where each row holds one point per line and each
 * line joins the same column across consecutive rows.
 */
package com.tf.cvchart.view;

import java.awt.geom.Point2D;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Grid;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * Draws the grid lines of an axis: each line through its two (or, in 3-D, three) points.
 */
public final class GridView extends AbstractView {

    public GridView(AbstractNode controller) {
        super(controller);
    }

    @Override
    public void paintContent(ChartGraphics<?> g) {
        Grid grid = (Grid) controller;
        Point2D[][] points = grid.gridPoints;
        // With fewer than two rows there is no segment to draw, so nothing is painted; a hidden
        // grid is skipped too.
        if (points == null || points.length < 2 || !grid.isShowing()) {
            return;
        }
        LineFormat autoLine = new LineFormat();
        // The column count comes from the first row, so every row must be at least that long. With
        // three rows, line i is drawn as two segments, row 0 to 1 and row 1 to 2; a null point
        // skips only its own segment.
        for (int i = 0; i < points[0].length; i++) {
            for (int k = 0; k + 1 < points.length; k++) {
                Point2D p1 = points[k][i];
                Point2D p2 = points[k + 1][i];
                if (p1 != null && p2 != null) {
                    g.drawLine(p1, p2, grid.getLineFormat(), autoLine);
                }
            }
        }
    }
}
