package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * Renders a radar chart: its series as lines around the centre, closed back to the first category (the coordinate system places the points on the spokes).
 */
public final class RadarRenderer extends LineRenderer {

    public RadarRenderer(GroupOfElements elements) {
        // Adds no behaviour to LineRenderer; only its type differs.
        super(elements);
    }
}
