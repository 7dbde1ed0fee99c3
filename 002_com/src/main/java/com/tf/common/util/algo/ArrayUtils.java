package com.tf.common.util.algo;

/**
 * Array size helpers.
 */
public final class ArrayUtils {

    /**
     * Holds the empty array here rather than creating a new empty array
     * where needed.
     */
    @SuppressWarnings("unused")
	private static Object[] EMPTY = new Object[0];

    /**
     * Cached arrays.
     */
    @SuppressWarnings("unused")
	private static Object[] sCache = new Object[73];

    private ArrayUtils() {
    }

    /**
     * Returns the ideal number of ints to allocate for an array
     * of the specified size.
     *
     * @param   need            the number of ints to be stored in this array.
     * @return  the ideal size.
     */
    public static int idealIntArraySize(int need) {
        // Sizes in bytes and converts back. For example, 3 ints is 12 bytes, which rounds to 20
        // bytes, giving 5 ints. A need of 0 or less still yields 1.
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * Returns the ideal number of bytes to allocate for an array
     * of the specified size: the smallest power of two (from 16 up) minus 12
     * that holds it, or the size itself if none does.
     *
     * @param   need            the number of bytes to be stored in this array.
     * @return  the ideal size.
     */
    private static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            // Steps start at 16 - 12 = 4 bytes. A need too large for every step falls through
            // unchanged.
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

}
