package com.tf.drawing.filter;

/**
 * The six-byte header of a complex (array) property value: the number of elements, the number
 * of elements reserved and the size of each element, each a little-endian 2-byte value.
 */
public final class ComplexHeader {

    private final int numElement;
    private final int numReserved;
    private final int sizeEachElement;

    public ComplexHeader(int numElement, int numReserved, int sizeEachElement) {
        this.numElement = numElement;
        this.numReserved = numReserved;
        this.sizeEachElement = sizeEachElement;
    }

    public final int getNumElement() {
        return numElement;
    }

    public final int getNumReserved() {
        return numReserved;
    }

    public final int getSizeEachElement() {
        return sizeEachElement;
    }

    /**
     * @return the header bytes, one byte in each value, with as many elements reserved as there
     *         are elements
     */
    public static int[] createArray(int numElement, int sizeEachElement) {
        // Each count is cut to 16 bits, low byte first. Example: 3 elements of 8 bytes give {3, 0,
        // 3, 0, 8, 0}.
        return new int[] { numElement & 0xFF, (numElement >> 8) & 0xFF,
                numElement & 0xFF, (numElement >> 8) & 0xFF,
                sizeEachElement & 0xFF, (sizeEachElement >> 8) & 0xFF };
    }
}
