/*
 * Holds a mutable pair of int coordinates, set by the constructor.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * An integer point.
 */
public final class IPoint {

    public int x;
    public int y;

    public IPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
