package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.TrendLine;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * Draws a trend line along its path; its equation label is a child drawn after it.
 */
public final class TrendLineView extends CompositeView {

    public TrendLineView(AbstractNode controller) {
        super(controller);
    }

    @Override
    public void paintContent(ChartGraphics<?> g) {
        TrendLine trendLine = (TrendLine) controller;
        // A trend line with no path draws nothing. Its equation label is a child and is still
        // painted.
        if (trendLine.getGeneralPath() != null) {
            // A fresh default format is the automatic fallback.
            g.drawShape(trendLine.getGeneralPath(), trendLine.getLineFormat(), new LineFormat());
        }
    }
}
