/*
 * Converts a length in two steps: it scales the value from fromUnit into a shared intermediate
 * scale, then divides by toUnit's factor. Codes 0, 1, 3 and 4 are handled, and any other code
 * leaves the value unscaled in that step.
 */
package com.tf.drawing.util;

/**
 * Unit Converter.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    /** Converts a value from one unit to another through a common intermediate unit. */
    public static final double convert(double value, int fromUnit, int toUnit) {
        // Equal codes return the value untouched. Example: convert(1, 0, 3) gives 1 × 1920 = 1920,
        // then 1920 × 12700 / 20 = 1219200.
        if (fromUnit != toUnit) {
            switch (fromUnit) {
                case 0:
                    value = value * 20.0 * 96.0;
                    break;
                case 1:
                    value = value * 20.0 * 96.0 * 0.39357682619647355;
                    break;
                case 3:
                    value = value * 20.0 / 12700.0;
                    break;
                case 4:
                    value *= 20.0;
                    break;
                default:
                    break;
            }
            switch (toUnit) {
                case 0:
                    value /= 1920.0;
                    break;
                case 1:
                    // 755.667… equals 1920 × 0.39357682619647355, so this exactly undoes the
                    // scaling applied for fromUnit 1.
                    value /= 755.6675062972292;
                    break;
                case 3:
                    value = value * 12700.0 / 20.0;
                    break;
                case 4:
                    value /= 20.0;
                    break;
                default:
                    break;
            }
        }
        return value;
    }
}
