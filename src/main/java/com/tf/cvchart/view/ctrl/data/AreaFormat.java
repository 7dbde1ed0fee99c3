package com.tf.cvchart.view.ctrl.data;

/**
 * The automatic fill of a chart part and the automatic line around it.
 */
public final class AreaFormat {

    /** Palette index of the fill colour; 57 fills nothing. */
    public int autoColorIndex;

    /** The automatic line around the area. */
    public LineFormat lineFormat;

    public AreaFormat(int lineColorIndex, int autoColorIndex) {
        // Line type 0 is a solid line.
        this((short) 0, lineColorIndex, autoColorIndex);
    }

    public AreaFormat(short lineType, int lineColorIndex, int autoColorIndex) {
        // The line weight always starts narrow (0); LineFormat takes no weight.
        this.lineFormat = new LineFormat(lineType, lineColorIndex);
        this.autoColorIndex = autoColorIndex;
    }
}
