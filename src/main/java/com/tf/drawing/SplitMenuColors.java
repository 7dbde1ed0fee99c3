package com.tf.drawing;

/**
 * The colors most recently used for fill, line, shadow and 3-D, as the split menu buttons of the
 * drawing toolbar show them. The defaults are those the binary format writes: scheme colors for
 * fill, line and shadow, and a system color for 3-D.
 */
public final class SplitMenuColors {

    /**
     * Each field starts at the default the binary format writes and keeps it until a setter
     * replaces it.
     */
    private MSOColor fillColor = new MSOColor(0x0800000D);
    private MSOColor lineColor = new MSOColor(0x0800000C);
    private MSOColor shadowColor = new MSOColor(0x08000017);
    private MSOColor threeDColor = new MSOColor(0x100000F7);

    public SplitMenuColors() {
    }

    public final MSOColor getFillColor() {
        return fillColor;
    }

    /**
     * Stores the given object itself, not a copy, so later changes to it show here; null is stored
     * as well.
     */
    public final void setFillColor(MSOColor fillColor) {
        this.fillColor = fillColor;
    }

    public final MSOColor getLineColor() {
        return lineColor;
    }

    public final void setLineColor(MSOColor lineColor) {
        this.lineColor = lineColor;
    }

    public final MSOColor getShadowColor() {
        return shadowColor;
    }

    public final void setShadowColor(MSOColor shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final MSOColor get3DColor() {
        return threeDColor;
    }

    public final void set3DColor(MSOColor threeDColor) {
        this.threeDColor = threeDColor;
    }
}
