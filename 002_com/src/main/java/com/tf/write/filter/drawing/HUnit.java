/*
 * Converts float values between unit codes in two steps. The first step scales the source value
 * into the TWIP_INCH unit, and the second scales it from there into the target unit. convert is
 * static and uses one shared screen resolution for PIXEL. An instance only holds a unit code and a
 * value, and clone rebuilds both.
 */
package com.tf.write.filter.drawing;

@SuppressWarnings("all")
public final class HUnit implements Cloneable {

        /**
         * Used only for PIXEL: values go into the base by 1440/96 and out of it by 96/1440.
         */
        private static float SCREEN_RESOLUTION = 96f;

        public static final int TWIP_INCH = 0;

        public static final int TWIP = 1;

        public static final int COLOR = 2;

        public static final int PIXEL = 3;

        public static final int HMM = 4;

        public static final int QD = 5;

        public static final int HPOINT = 6;

        public static final int EMU = 7;

        public static final int PERCENT = 8;

        public static final int FD = 9;

        public HUnit() {
        }

        /**
         * Unit code of this value, one of the constants above.
         */
        int __measurement = TWIP_INCH;

        float __value = 0;

        /**
         * When both codes are equal the value is returned untouched. Example: convert(PIXEL, 96,
         * TWIP) first gives 96*1440/96 = 1440 in TWIP_INCH, then 1440/1440 = 1.
         */
        public static float convert(int fromUnit, float value, int toUnit) {
                if (fromUnit != toUnit) {
                        switch (fromUnit) {
                        // An unknown source code sets the value to 0 and falls through into the
                        // TWIP_INCH case's break, so the result is 0 for any target.
                        default:
                                value = 0;
                        case TWIP_INCH:
                                break;
                        case TWIP:
                                value *= 1440;
                                break;
                        case COLOR:
                                value *= 20;
                                break;
                        case PIXEL:
                                value *= 1440;
                                value /= SCREEN_RESOLUTION;
                                break;
                        case HMM:
                                value *= 240;
                                break;
                        case QD:
                                // QD is a reciprocal rather than a scale. A value of 0 gives
                                // Infinity, since float division does not throw.
                                value = 2400 / value;
                                break;
                        case HPOINT:
                                value *= 56.70f;
                                break;
                        case EMU:
                                value *= 567f;
                                break;
                        case PERCENT:
                                value = (0.0451074f) * value;
                                break;
                        case FD:
                                value /= 635;
                        }

                        switch (toUnit) // 2nd convert to unit
                        {
                        // An unknown target code likewise falls through with a result of 0.
                        default:
                                value = 0;
                        case TWIP_INCH:
                                break;
                        case TWIP:
                                value /= 1440;
                                break;
                        case COLOR:
                                value /= 20;
                                break;
                        case PIXEL:
                                value /= 1440;
                                value *= SCREEN_RESOLUTION;
                                break;
                        case HMM:
                                value /= 240;
                                break;
                        case QD:
                                // Reciprocal again: a base value of 2400 becomes 1 QD.
                                value = 2400 / value;
                                break;
                        case HPOINT:
                                value /= 56.70f;
                                break;
                        case EMU:
                                value /= 567f;
                                break;
                        case PERCENT:
                                value *= (22.169312f);
                                break;
                        case FD:
                                value *= 635;
                        }
                }
                return value;
        }

        public final Object clone() {
                // Converting a unit to itself returns the value unchanged, so the clone carries
                // the same unit and value.
                return new HUnit(__measurement, convert(__measurement, __value,
                        __measurement));
        }

        private HUnit(int m, float v) {
                __measurement = m;
                __value = v;
        }
}
