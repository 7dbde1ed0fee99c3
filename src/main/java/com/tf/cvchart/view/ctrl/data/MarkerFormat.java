package com.tf.cvchart.view.ctrl.data;

/**
 * The automatic marker of a series: its type, colours and size.
 */
public final class MarkerFormat {

    /** Default marker size, in points times 20. */
    public static final int DEFAULT_MARKER_SIZE = 100;

    public short markerType;

    public int foreColorIndex;

    public int backColorIndex;

    /**
     * 100 is five points; no constructor takes a size, so it is set on the field afterwards.
     */
    public int markerSize = DEFAULT_MARKER_SIZE;

    public MarkerFormat(short markerType, int foreColorIndex, int backColorIndex) {
        this.markerType = markerType;
        this.foreColorIndex = foreColorIndex;
        this.backColorIndex = backColorIndex;
    }
}
