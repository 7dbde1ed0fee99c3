package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.constant.IMarkerType;

/**
 * The marker layer of a chart format whose series have marker styles. The points draw their own
 * markers (see ElementPointView); this node marks where the layer sits among the chart format's
 * children so the axis group can raise markers above the data of later groups. It also gives the
 * markers series get in turn when their markers are automatic.
 */
public final class Markers extends AbstractNode {

    /** Diamond, square, triangle, X, star, circle, plus, Dow-Jones, standard deviation. */
    private static final short[] AUTO_MARKER_TYPES = IMarkerType.DRAWING_ORDER;

    public Markers(Node doc, AbstractNode parent) {
        super(doc, parent);
    }

    /**
     * The automatic marker type of the series with the given number.
     */
    public static short getAutoMarkerType(int seriesNumber) {
        // Java's % keeps the sign, so a negative number is wrapped back into range. With n types,
        // -1 gives index n-1.
        int index = seriesNumber % AUTO_MARKER_TYPES.length;
        if (index < 0) {
            index += AUTO_MARKER_TYPES.length;
        }
        return AUTO_MARKER_TYPES[index];
    }
}
