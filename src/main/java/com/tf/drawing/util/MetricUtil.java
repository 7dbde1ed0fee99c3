package com.tf.drawing.util;

/**
 * Conversions between the units of the drawing layer: EMUs (914400 to the inch), points (72 to
 * the inch), twips (1440 to the inch) and screen pixels at 96 to the inch.
 */
public final class MetricUtil {

    /**
     * 914400 / 72 = 12700 EMUs per point and 914400 / 1440 = 635 per twip; 1440 / 96 = 15 twips
     * per pixel.
     */
    public static final int EMU_PER_INCH = 914400;
    public static final int EMU_PER_POINT = 12700;
    public static final int EMU_PER_TWIP = 635;
    public static final int TWIP_PER_PIXEL = 15;

    private MetricUtil() {
    }

    public static float emuToPoint(double emu) {
        return (float) (emu / EMU_PER_POINT);
    }

    public static long pointToEmu(float point) {
        // Multiplying in double keeps the float's precision in large EMU values.
        return Math.round(point * (double) EMU_PER_POINT);
    }

    public static int emuToTwip(int emu) {
        // Rounds to the nearest twip: 1000 EMUs is 1.57, so 2.
        return Math.round(emu / (float) EMU_PER_TWIP);
    }

    public static int emuToTwip(long emu) {
        return (int) Math.round(emu / (double) EMU_PER_TWIP);
    }

    public static int twipToEmu(int twip) {
        // Overflows int above 3381863 twips.
        return twip * EMU_PER_TWIP;
    }

    public static int twipToPixel(int twip) {
        return Math.round(twip / (float) TWIP_PER_PIXEL);
    }

    public static int pixelToTwip(int pixel) {
        return pixel * TWIP_PER_PIXEL;
    }

    public static float pointToPixel(float point) {
        // 12 points is 16 pixels.
        return point * 96f / 72f;
    }

    /**
     * Scales a length measured at 72 dpi to the same physical length at 96 dpi.
     */
    public static float dpi72ToDpi96(float value) {
        return value * 96f / 72f;
    }
}
