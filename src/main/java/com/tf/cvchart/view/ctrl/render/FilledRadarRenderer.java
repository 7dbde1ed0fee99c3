package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * Renders a filled radar chart: each series is an area around the centre (the coordinate system places the points on the spokes).
 */
public final class FilledRadarRenderer extends AreaRenderer {

    public FilledRadarRenderer(GroupOfElements elements) {
        // Adds no behaviour to AreaRenderer; only its type differs.
        super(elements);
    }
}
