/*
 * A plain mutable width and height pair with public fields and a readable toString.
 */
package com.tf.thinkdroid.pdf.render;

/**
 * An integer size.
 */
public final class XYDimension {

    public int width;
    public int height;

    /**
     * Both sides start at 0.
     */
    public XYDimension() {
    }

    public XYDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "XYDimension(" + width + "," + height + ")";
    }
}
