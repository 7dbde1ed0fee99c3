package com.tf.common.util;

/**
 * Color conversions.
 */
public final class TFColorUtils {

    private TFColorUtils() {
    }

    /**
     * One channel of an HSL to RGB conversion.
     *
     * @param p
     *            2 * lightness - q
     * @param q
     *            the upper value of the channel
     * @param h
     *            the hue shifted for the channel (0 to 1, wrapped)
     * @return the channel from 0 to 1
     */
    public static float Hue2RGB(float p, float q, float h) {
        // A single wrap suffices only for a hue shifted by at most one turn either way; a hue
        // beyond 2 or below -1 stays out of range.
        if (h < 0) {
            h += 1;
        }
        if (h > 1) {
            h -= 1;
        }
        // The ramps are piecewise: rising from p to q below 1/6, q up to 1/2, falling back to p at
        // 2/3, then p. For example, h = 1/12 gives (p + q) / 2.
        if (6 * h < 1) {
            return p + (q - p) * 6 * h;
        }
        if (2 * h < 1) {
            return q;
        }
        if (3 * h < 2) {
            return p + (q - p) * (2f / 3f - h) * 6;
        }
        return p;
    }

    /**
     * @return the gray level of an RGB color as a percentage (0 black, 100 white), with
     *         the usual luma weights
     */
    public static double RGB2GrayscalePercent(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // The weights sum to 1, so white (0xFFFFFF) gives 100 and black gives 0. Alpha bits above
        // the red byte are ignored.
        return (0.299 * r + 0.587 * g + 0.114 * b) * 100 / 255;
    }
}
