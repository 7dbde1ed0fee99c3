package com.tf.cvcalc.doc;

/**
 * A growable array of outline groups: data[0..top-1] are in use.
 */
public final class CVGroupArray {

    public CVGroup[] data;
    /** How many entries of data are in use. */
    public int top;

    public CVGroupArray() {
        this(10);
    }

    public CVGroupArray(int capacity) {
        // Capacity is at least 1.
        data = new CVGroup[Math.max(1, capacity)];
        top = 0;
    }

    public CVGroup get(int index) {
        // Bounded by top, not by capacity, so unused slots are never returned.
        if (index < 0 || index >= top) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return data[index];
    }

    public void add(CVGroup group) {
        if (top >= data.length) {
            // Grows by half plus one: 10 slots become 16, then 25.
            CVGroup[] grown = new CVGroup[data.length * 3 / 2 + 1];
            System.arraycopy(data, 0, grown, 0, data.length);
            data = grown;
        }
        data[top++] = group;
    }

    public int size() {
        return top;
    }
}
