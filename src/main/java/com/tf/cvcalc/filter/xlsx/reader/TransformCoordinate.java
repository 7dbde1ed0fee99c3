package com.tf.cvcalc.filter.xlsx.reader;

/**
 * The child coordinate space of a group shape being read (its chOff and chExt): the offset and
 * the size its children's positions are given in.
 */
public final class TransformCoordinate {

    public long x;
    public long y;
    public long cx;
    public long cy;

    /**
     * Leaves offset and size at 0 until the fields are set.
     */
    public TransformCoordinate() {
    }

    public TransformCoordinate(long x, long y, long cx, long cy) {
        this.x = x;
        this.y = y;
        this.cx = cx;
        this.cy = cy;
    }
}
