package com.tf.cvchart.view.abs;

/**
 * Helpers for colours packed in an int as 0xRRGGBB (alpha, if any, in the top byte).
 */
public final class IntColorUtils {

    /** How much each step darkens a colour. */
    private static final double DARKER_FACTOR = 0.85;

    private IntColorUtils() {
    }

    public static int getRed(int rgb) {
        // The mask keeps only the red byte, so alpha in the top byte and sign extension from >> do
        // not leak in.
        return (rgb >> 16) & 0xFF;
    }

    public static int getGreen(int rgb) {
        return (rgb >> 8) & 0xFF;
    }

    public static int getBlue(int rgb) {
        return rgb & 0xFF;
    }

    /**
     * An opaque colour from its components, each clamped to 0..255.
     */
    public static int getRGB(int r, int g, int b) {
        // The top byte is always 0xFF, so the result is opaque. Clamping keeps a component from
        // spilling into its neighbour's byte.
        return 0xFF000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /**
     * The colour one step darker.
     */
    public static int getDarkerColor(int rgb) {
        return getDarkerColor(rgb, 1);
    }

    /**
     * The colour the given number of steps darker.
     */
    public static int getDarkerColor(int rgb, int steps) {
        // Alpha of the input is dropped and results are truncated. Two steps give f = 0.7225, so
        // red 200 becomes 144. Negative steps lighten, capped at 255.
        double f = Math.pow(DARKER_FACTOR, steps);
        return getRGB((int) (getRed(rgb) * f), (int) (getGreen(rgb) * f), (int) (getBlue(rgb) * f));
    }
}
