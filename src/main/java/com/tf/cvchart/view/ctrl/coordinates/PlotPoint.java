/*
 * Holds one mutable pair of plot coordinates.
 */
package com.tf.cvchart.view.ctrl.coordinates;

/**
 * A point in chart plot coordinates.
 */
public class PlotPoint {

    public double x;

    public double y;

    public PlotPoint() {
    }

    public PlotPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a new point with the same coordinates, so moving the copy leaves this one where it
     * was.
     */
    public PlotPoint copy() {
        return new PlotPoint(x, y);
    }

    @Override
    public String toString() {
        return "PlotPoint X : " + x + ", Y : " + y;
    }
}
