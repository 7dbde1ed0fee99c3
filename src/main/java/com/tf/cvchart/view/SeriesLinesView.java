package com.tf.cvchart.view;

import com.tf.cvchart.view.ctrl.AbstractNode;

/**
 * Draws the series lines of a stacked bar or pie-of-pie chart.
 */
public final class SeriesLinesView extends LinesView {

    /**
     * Paints exactly as LinesView does; only the view type differs.
     */
    public SeriesLinesView(AbstractNode controller) {
        super(controller);
    }
}
