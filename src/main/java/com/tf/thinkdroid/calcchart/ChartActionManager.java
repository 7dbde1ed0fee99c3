package com.tf.thinkdroid.calcchart;

import java.awt.Rectangle;

/**
 * Chart editing shared by the Calc, Write and Show editors.
 */
public class ChartActionManager {

    /** The share of the container's width (or height) a new chart takes at most. */
    private static final double SIZE_RATIO = 0.6;

    /** A new chart's height over its width, as in a default spreadsheet chart (5:3). */
    private static final double ASPECT = 0.6;

    /**
     * The bounds of a new chart in a container of the given size: as large as the ratios allow
     * with the default aspect, centred in the container. The bounds are in the container's units.
     */
    public static Rectangle makeChartViewBounds(int width, int height) {
        double w = width * SIZE_RATIO;
        double h = w * ASPECT;
        if (h > height * SIZE_RATIO) {
            h = height * SIZE_RATIO;
            w = h / ASPECT;
        }
        int chartWidth = Math.max(1, (int) Math.round(w));
        int chartHeight = Math.max(1, (int) Math.round(h));
        int x = (width - chartWidth) / 2;
        int y = (height - chartHeight) / 2;
        return new Rectangle(x, y, chartWidth, chartHeight);
    }
}
