/*
 * A mutable integer x and y pair, compared by value so it can serve as a map key.
 */
package com.tf.thinkdroid.pdf.render;

/**
 * An integer point.
 */
public final class XYPoint {

    public int x;
    public int y;

    public XYPoint() {
    }

    public XYPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public XYPoint(XYPoint p) {
        this.x = p.x;
        this.y = p.y;
    }

    public boolean equals(Object o) {
        return o instanceof XYPoint && ((XYPoint) o).x == x && ((XYPoint) o).y == y;
    }

    /**
     * Points that are equal get the same hash; e.g. (1,2) gives 1*31+2 = 33.
     */
    public int hashCode() {
        return x * 31 + y;
    }

    public String toString() {
        return "XYPoint(" + x + "," + y + ")";
    }
}
