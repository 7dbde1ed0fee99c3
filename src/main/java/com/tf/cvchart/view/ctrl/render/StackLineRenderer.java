package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * Renders a stacked line chart: each series is drawn at the sum of the values below it, which the render data holds.
 */
public final class StackLineRenderer extends LineRenderer {

    /**
     * Adds nothing to LineRenderer; the stacked sums must already be in the render data it is
     * given.
     */
    public StackLineRenderer(GroupOfElements elements) {
        super(elements);
    }
}
