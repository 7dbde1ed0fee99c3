package com.tf.write.filter;

/**
 * Shared Integer objects for the values the filters box over and over, so that equal small values
 * are one object.
 */
public final class IntegerPool {

    private static final int LOW = -128;
    private static final int HIGH = 1024;

    /**
     * Holds 1153 entries, one for each value from -128 to 1024 inclusive.
     */
    private static final Integer[] POOL = new Integer[HIGH - LOW + 1];

    static {
        for (int i = 0; i < POOL.length; i++) {
            POOL[i] = Integer.valueOf(i + LOW);
        }
    }

    private IntegerPool() {
    }

    /** The shared Integer of <code>value</code>; values outside the pool are boxed as usual. */
    public static Integer getInteger(int value) {
        if (value >= LOW && value <= HIGH) {
            // The index is shifted by LOW: -128 is slot 0 and 0 is slot 128.
            return POOL[value - LOW];
        }
        return Integer.valueOf(value);
    }

    /** The shared Integer equal to <code>value</code>; null stays null. */
    public static Integer getInteger(Integer value) {
        return value == null ? null : getInteger(value.intValue());
    }
}
