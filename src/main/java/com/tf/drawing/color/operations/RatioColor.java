package com.tf.drawing.color.operations;

import java.awt.Color;

/**
 * A color whose red, green, blue and alpha channels are ratios, 0 to 1. The color operations
 * change these fields in place; the HSL operations keep hue, saturation and luminance in the red,
 * green and blue fields while they work.
 */
public final class RatioColor {

    /**
     * The range is not enforced; values outside [0, 1] are kept until toColorObject clamps them.
     */
    public float red;
    public float green;
    public float blue;
    public float alpha;

    /**
     * Opaque black.
     */
    public RatioColor() {
        this(0, 0, 0, 1);
    }

    public RatioColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public RatioColor(Color color) {
        // Dividing by 255f keeps the fraction: a channel of 128 gives about 0.502.
        this(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f,
                color.getAlpha() / 255f);
    }

    /**
     * Copies all four channels of the given color.
     */
    public final void set(RatioColor color) {
        // Copies the values, so the two colors stay independent afterwards.
        this.red = color.red;
        this.green = color.green;
        this.blue = color.blue;
        this.alpha = color.alpha;
    }

    /**
     * Channels outside [0, 1] are clamped before they are converted to 0..255.
     */
    public final Color toColorObject() {
        // Clamping first keeps the Color constructor from throwing IllegalArgumentException for a
        // channel that an operation pushed out of range.
        return new Color(clamp(red), clamp(green), clamp(blue), clamp(alpha));
    }

    private static float clamp(float value) {
        return value < 0 ? 0 : (value > 1 ? 1 : value);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RatioColor)) {
            return false;
        }
        RatioColor other = (RatioColor) obj;
        // Exact float comparison, so colors reached by different arithmetic may differ in the last
        // bit.
        return red == other.red && green == other.green && blue == other.blue && alpha == other.alpha;
    }

    public final int hashCode() {
        int result = Float.floatToIntBits(red);
        result = 31 * result + Float.floatToIntBits(green);
        result = 31 * result + Float.floatToIntBits(blue);
        return 31 * result + Float.floatToIntBits(alpha);
    }

    public final String toString() {
        return "RatioColor[r=" + red + ",g=" + green + ",b=" + blue + ",a=" + alpha + "]";
    }
}
