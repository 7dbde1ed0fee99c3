package com.tf.drawing.util;

/**
 * Boolean property sets of the binary drawing format: one 32-bit value holds up to 16 flags, the
 * flag values in bits 0-15 and, 16 bits higher, the bits that say whether each flag is set at
 * all.
 */
public final class FlagSet {

    private FlagSet() {
    }

    /**
     * @param value the property set; -1 when the property is absent
     * @param flag the flag's bit, 0 to 15
     * @return 1 or 0 for a flag that is set true or false, -1 for a flag that is not set
     */
    public static int getFlagState(int value, int flag) {
        // -1 has every mark bit set, so without this check an absent property would read as all
        // flags set true.
        if (value == -1) {
            return -1;
        }
        // The mark bit sits 16 above the value bit: flag 3 is marked by bit 19 and holds its value
        // in bit 3.
        if ((value & (1 << (flag + 16))) == 0) {
            return -1;
        }
        return (value & (1 << flag)) != 0 ? 1 : 0;
    }

    /**
     * The cast keeps the low 32 bits, so a long -1 still reads as absent.
     */
    public static int getFlagState(long value, int flag) {
        return getFlagState((int) value, flag);
    }

    /**
     * @return the property set with the flag set to the state and marked as set
     */
    public static int setFlagState(int value, int flag, boolean state) {
        // The flag is marked as set for both true and false.
        value |= 1 << (flag + 16);
        if (state) {
            value |= 1 << flag;
        } else {
            value &= ~(1 << flag);
        }
        return value;
    }
}
