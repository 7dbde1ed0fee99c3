package com.tf.cvchart.view.ctrl.layout;

/**
 * Lays out the parts of a chart (titles, legend, plot area) in the chart's bounds.
 */
public interface ChartLayoutManager {

    /**
     * Sets the position and size of each part within the chart's bounds.
     */
    void doLayout();
}
