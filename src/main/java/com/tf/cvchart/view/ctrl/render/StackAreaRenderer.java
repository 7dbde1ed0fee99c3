package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * Renders a stacked area chart: each series' area lies on the one below it.
 */
public final class StackAreaRenderer extends AreaRenderer {

    public StackAreaRenderer(GroupOfElements elements) {
        // Adds no behaviour to AreaRenderer; only its type differs.
        super(elements);
    }
}
