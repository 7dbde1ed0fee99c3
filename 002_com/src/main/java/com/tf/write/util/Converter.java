/*
 * Converts lengths between document and screen units, using the twip as the common base. convert
 * maps a unit code from 0 to 9 into twips and then out to the target unit. The pixel and point
 * helpers use fixed ratios of 1440 twips per inch and 20 twips per point, together with a screen
 * resolution that is read once when the class loads.
 */
package com.tf.write.util;

import com.tf.common.awt.TFToolkit;

/**
 * A utils for unit conversion.
 */
public final class Converter {

    //---------------------------------------------------------------
    // Constant Field(s)
    //---------------------------------------------------------------

    /** Unit abbreviations. */
    public static final String[] UNIT_STR = {"twip", "pt", "mm", "cm", "in", "px"};

    /** Unit names. */
    public static final String[] UNIT_STR2 = {"twip", "point", "mm", "cm", "Inches", "pixel"};

    /** Dpi. */
    public static final int DPI = TFToolkit.getScreenResolution();

    /** Screen resoluation. */
    public static final int SCREEN_RESOLUTION = DPI;

    //---------------------------------------------------------------
    // Method(s)
    //---------------------------------------------------------------

    /**
     * Converts a value from one unit to another, going through twip.
     * @param fromUnit
     *<pre>
     * UNIT_TWIP   0
     * UNIT_POINT  1
     * UNIT_MILLI  2
     * UNIT_CENTI  3
     * UNIT_INCH   4
     * UNIT_PIXEL  5
     * UNIT_LINE   6
     * UNIT_LINE13 7
     * UNIT_CHAR   8
     * UNIT_EMU    9 (635 EMU = 1 twip)
     *</pre>
     */
    public static float convert(int fromUnit, float value, int toUnit) {
        // Equal codes return the value unchanged, even an unknown code such as 12 that the
        // switches below would turn into 0.
        if (fromUnit == toUnit) {
            return value;
        }

        // translate the value to twip
        switch (fromUnit) {
        case 0:
            value = value;
            break;
        case 1:
            value = value * 20;
            break;
        case 2:
            value = value * 56.7f;
            break;
        case 3:
            // Example: 2 cm is 2 × 567 = 1134 twips, which the second switch turns into 1134 / 20
            // = 56.7 points.
            value = value * 567;
            break;
        case 4:
            value = value * 1440;
            break;
        case 5:
            // At 96 dpi, 96 pixels become 1440 twips, which is one inch.
            value = (value * 1440) / SCREEN_RESOLUTION;
            break;
        case 6:
            value = value * 240;
            break;
        case 7:
            // Unit 7 is reciprocal: 12 becomes 200 twips, and 200 twips become 12 again; a zero
            // value gives an infinite float rather than an exception.
            value = 2400 / value;
            break;
        case 8:
            // The unit 8 factors 0.0451074 and 22.169312 are reciprocals, so a round trip through
            // unit 8 returns roughly the input.
            value = value * 0.0451074f;
            break;
        case 9:
            // 635 EMU make one twip, so 6350 EMU give 10 twips.
            value = value / 635.0f;
            break;
        default:
            // An unknown source code makes the value 0, and an unknown target code also returns 0.
            value = 0;
            break;
        }

        // translate the value to the destination unit
        switch (toUnit) {
        case 0:
            value = value;
            break;
        case 1:
            value = value / 20;
            break;
        case 2:
            value = value / 56.7f;
            break;
        case 3:
            value = value / 567;
            break;
        case 4:
            value = value / 1440;
            break;
        case 5:
            value = (value / 1440) * SCREEN_RESOLUTION;
            break;
        case 6:
            value = value / 240;
            break;
        case 7:
            value = 2400 / value;
            break;
        case 8:
            value = value * 22.169312f;
            break;
        case 9:
            value = value * 635.0f;
            break;
        default:
            value = 0;
            break;
        }
        return value;
    }

    //////////////////////////////////
    // Pixel / Twip


    /**
     * @return Twip=pixel/dpi*1440
     */
    public static float pixel2twip(float pixel){
        return pixel/DPI*1440;
    }

    public static float twip2pixel(float twip){
        return twip/1440*DPI;
    }

    public static float pixel2twip(int pixel){
        // The float cast keeps the division from truncating; at 96 dpi, 1 pixel is 15 twips rather
        // than 0.
        return (float)pixel/DPI*1440;
    }

    //////////////////////////////////
    // Point / Twip

    public static int point2twip(int point) {
        return point * 20;
    }

    public static double twip2point(double twip) {
        // Equal to twip / 20, so 1440 twips give 72 points.
        return twip / 1440 * 72;
    }

    //////////////////////////////////
    // Pixel / Point

    public static float pixel2point(float pixel){
        return  pixel * 1440/(float)DPI/20;
    }

    public static float point2pixel(float point){
        // Equal to point × DPI / 72, so 72 points at 96 dpi give 96 pixels.
        return  point/1440 * (DPI * 20);
    }
}
