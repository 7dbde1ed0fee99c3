/*
 * Pairs each shadow alignment code string with horizontal and vertical offset factors of -0.5, 0
 * or 0.5. Lookups go in either direction by a linear scan of values().
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

public enum ShadowAlignType {
    Left("l", -0.5, 0.0),
    Right("r", 0.5, 0.0),
    Top("t", 0.0, -0.5),
    Bottom("b", 0.0, 0.5),
    Center("ctr", 0.0, 0.0),
    TopLeft("tl", -0.5, -0.5),
    TopRight("tr", 0.5, -0.5),
    BottomLeft("bl", -0.5, 0.5),
    BottomRight("br", 0.5, 0.5);

    private String value;
    private double offsetFactorX;
    private double offsetFactorY;

    private ShadowAlignType(String value, double offsetFactorX, double offsetFactorY) {
        this.value = value;
        this.offsetFactorX = offsetFactorX;
        this.offsetFactorY = offsetFactorY;
    }

    public final double getOffsetFactorX() {
        return offsetFactorX;
    }

    public final double getOffsetFactorY() {
        return offsetFactorY;
    }

    /**
     * Matches the code exactly and case-sensitively, e.g. "br" gives BottomRight. An unknown or
     * null string returns null.
     */
    public static ShadowAlignType fromString(String alignType) {
        for (ShadowAlignType mode : values()) {
            if (mode.value.equals(alignType)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Factors are compared with ==, so only the exact values -0.5, 0.0 and 0.5 can match. For
     * example, (0.5, -0.5) gives TopRight, and anything unmatched gives null.
     */
    public static ShadowAlignType fromOffsetFactor(double offsetFactorX, double offsetFactorY) {
        for (ShadowAlignType mode : values()) {
            if (mode.offsetFactorX == offsetFactorX && mode.offsetFactorY == offsetFactorY) {
                return mode;
            }
        }
        return null;
    }

}
