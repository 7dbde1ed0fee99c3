package com.tf.cvcalc.filter.xlsx.reader;

/**
 * The child coordinate space of a group shape being read (its chOff and chExt): the offset and
 * the size its children's positions are given in.
 */
public final class TransformCoordinate {

    public double x;
    public double y;
    public double cx;
    public double cy;

    public TransformCoordinate() {
    }

    public TransformCoordinate(double x, double y, double cx, double cy) {
        this.x = x;
        this.y = y;
        this.cx = cx;
        this.cy = cy;
    }
}
