package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.color.operations.RatioColor;

/**
 * sRGB gamma: converts between linear channel values, as scRGB colors and the RGB color
 * operations use them, and gamma-encoded sRGB values. Alpha is not changed.
 */
public final class GammaCorrection {

    private GammaCorrection() {
    }

    /**
     * Linear to sRGB, through the table of 8-bit sRGB steps.
     */
    public static float applyGamma(float linear) {
        // The result moves in steps of 1/255, and values above 255 are capped so that it never
        // passes 1.
        return Math.min(GammaCorrectionTable.convert(linear), 255) / 255f;
    }

    /**
     * @param percentage a linear value as an ST_Percentage, 100000 for 1
     */
    public static float applyGamma(int percentage) {
        // 100000 becomes 1.0 and 50000 becomes 0.5.
        return applyGamma(percentage / 100000f);
    }

    /**
     * sRGB to linear.
     */
    public static float applyInvGamma(float srgb) {
        // The straight segment near 0 is the sRGB rule. Above it, 0.5 maps to about 0.214.
        if (srgb <= 0.04045f) {
            return srgb / 12.92f;
        }
        return (float) Math.pow((srgb + 0.055) / 1.055, 2.4);
    }

    /**
     * @return a new color with the red, green and blue channels gamma-encoded
     */
    public static RatioColor applyGamma(RatioColor color) {
        return new RatioColor(applyGamma(color.red), applyGamma(color.green), applyGamma(color.blue),
                color.alpha);
    }

    /**
     * @return a new color with the red, green and blue channels made linear
     */
    public static RatioColor applyInvGamma(RatioColor color) {
        return new RatioColor(applyInvGamma(color.red), applyInvGamma(color.green),
                applyInvGamma(color.blue), color.alpha);
    }
}
