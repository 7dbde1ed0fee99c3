package com.tf.cvchart.view.ctrl.layout;

import java.awt.Dimension;

import com.tf.cvchart.view.abs.ChartViewPainter;

/**
 * Keeps the size a chart was first painted at, so paddings and fonts can grow and shrink with the
 * chart when it is resized.
 */
public final class ChartScaleManager {

    private final ChartViewPainter<?> painter;

    /** The size the chart was first painted at; null until then. */
    public Dimension initialChartSize;

    public ChartScaleManager(ChartViewPainter<?> painter) {
        this.painter = painter;
    }

    public boolean isInitialized() {
        // A zero or negative first size counts as unset, which keeps getAvgScaleFactor from
        // dividing by zero.
        return initialChartSize != null && initialChartSize.width > 0 && initialChartSize.height > 0;
    }

    /**
     * The average of the horizontal and vertical scale of the chart against its first size, with
     * the zoom taken out.
     */
    public float getAvgScaleFactor(float zoomRatio) {
        if (!isInitialized()) {
            return 1.0f;
        }
        double sx = (double) painter.width / initialChartSize.width;
        double sy = (double) painter.height / initialChartSize.height;
        double avg = (sx + sy) / 2.0;
        // A zero or negative zoom is not divided out. Example: first 800x600, now 1200x600, zoom
        // 1.5: sx 1.5, sy 1.0, average 1.25, result 0.833.
        return (float) (zoomRatio > 0 ? avg / zoomRatio : avg);
    }
}
