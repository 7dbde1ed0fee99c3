package com.tf.cvchart.view.ctrl.data;

/**
 * The automatic line of a chart part: what a line whose format is automatic is drawn with.
 */
public final class LineFormat {

    /** Line pattern (0 solid, 1 dash, ...). */
    public short autoLineType;

    /** Line weight (-1 hairline, 0 narrow, 1 medium, 2 wide). */
    public short autoLineWeight;

    /** Palette index of the line colour. */
    public int autoLineColorIndex;

    /** A solid narrow black line. */
    public LineFormat() {
        // Colour index 0 is the black named above.
        this((short) 0, 0);
    }

    public LineFormat(short autoLineType, int autoLineColorIndex) {
        this.autoLineType = autoLineType;
        this.autoLineColorIndex = autoLineColorIndex;
        // Weight is not a constructor argument; every new format starts narrow (0) and callers
        // change the field directly.
        this.autoLineWeight = 0;
    }
}
