/*
 * Holds an axis-aligned rectangle as two corner points in public fields. The copy constructor and
 * clone give an independent box, and toString prints the values in xMin yMin xMax yMax order.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A floating point box given by its corners.
 */
public final class GfxBBox implements Cloneable {

    public float xMin;
    public float yMin;
    public float xMax;
    public float yMax;

    public GfxBBox() {
    }

    public GfxBBox(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public GfxBBox(GfxBBox b) {
        this(b.xMin, b.yMin, b.xMax, b.yMax);
    }

    public Object clone() {
        return new GfxBBox(this);
    }

    public String toString() {
        return "[" + xMin + " " + yMin + " " + xMax + " " + yMax + "]";
    }
}
