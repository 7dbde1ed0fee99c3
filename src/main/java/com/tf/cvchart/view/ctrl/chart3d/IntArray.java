package com.tf.cvchart.view.ctrl.chart3d;

/**
 * A growing list of ints: {@link #data} holds {@link #count} values.
 */
public final class IntArray {

    public int[] data = new int[16];

    public int count;

    public void addData(int value) {
        // Capacity doubles when full; the 17th value grows the array from 16 to 32. Slots past
        // count hold stale values.
        if (count == data.length) {
            int[] grown = new int[data.length * 2];
            System.arraycopy(data, 0, grown, 0, count);
            data = grown;
        }
        data[count++] = value;
    }
}
