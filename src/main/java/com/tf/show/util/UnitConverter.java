package com.tf.show.util;

/**
 * Unit conversions of the presentation filters. The general conversion between the drawing
 * units is the drawing one; this adds the binary format's master units (576 per inch) against
 * twips (1440 per inch), the unit of the show model.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    /**
     * Converts a value between units (0 inch, 1 centimetre, 2 twip, 3 EMU, 4 point).
     *
     * @see com.tf.drawing.util.UnitConverter#convert(double, int, int)
     */
    public static double convert(double value, int fromUnit, int toUnit) {
        return com.tf.drawing.util.UnitConverter.convert(value, fromUnit, toUnit);
    }

    /** Converts a float value between units. */
    public static float convert(float value, int fromUnit, int toUnit) {
        return (float) convert((double) value, fromUnit, toUnit);
    }

    /** Converts a whole value between units, rounded to the nearest whole. */
    public static int convert(int value, int fromUnit, int toUnit) {
        // Rounds to the nearest whole number; a result of 2.5 gives 3.
        return (int) Math.round(convert((double) value, fromUnit, toUnit));
    }

    /** Converts twips to master units: 1440 twips give 576. */
    public static int logToPpt(int twips) {
        // 1440 twips are 576 master units, so 100 twips give 40.
        return (int) Math.round(twips * 576.0 / 1440.0);
    }

    /** Converts master units to twips: 576 give 1440. */
    public static int pptToLog(int masterUnits) {
        // 576 master units are 1440 twips, so 40 give 100.
        return (int) Math.round(masterUnits * 1440.0 / 576.0);
    }

    /** Converts master units to twips: 576 give 1440. */
    public static int pptToLog(long masterUnits) {
        return (int) Math.round(masterUnits * 1440.0 / 576.0);
    }

    /** Converts twips to pixels at 72 pixels per inch. */
    public static float twipToPixel(float twips) {
        // 20 twips per pixel at 72 pixels per inch (1440 / 72), so 1440 twips give 72 pixels.
        return twips / 20f;
    }
}
