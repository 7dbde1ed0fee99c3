/*
 * Holds a mutable pair of float coordinates.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A floating point point.
 */
public final class FPoint {

    public float x;
    public float y;

    public FPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
