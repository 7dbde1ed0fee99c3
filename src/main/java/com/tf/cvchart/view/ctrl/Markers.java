package com.tf.cvchart.view.ctrl;

/**
 * The markers given to series in turn when their markers are automatic.
 */
public final class Markers {

    /** Diamond, square, triangle, X, star, circle, plus, Dow-Jones, standard deviation. */
    private static final short[] AUTO_MARKER_TYPES = { 2, 1, 3, 4, 5, 8, 9, 6, 7 };

    private Markers() {
    }

    /**
     * The automatic marker type of the series with the given number.
     */
    public static short getAutoMarkerType(int seriesNumber) {
        int index = seriesNumber % AUTO_MARKER_TYPES.length;
        if (index < 0) {
            index += AUTO_MARKER_TYPES.length;
        }
        return AUTO_MARKER_TYPES[index];
    }
}
