package com.tf.drawing.util;

import java.awt.geom.Point2D;

/**
 * The straight line y = a * x + b through two points.
 */
public class LinearFunction {

    /** Slope. */
    public double a;

    /** Value at x = 0. */
    public double b;

    /**
     * The line through (x1, y1) and (x2, y2); the x values must differ.
     */
    public LinearFunction(float x1, float y1, float x2, float y2) {
        // Points must differ in x. Through (0, 1) and (2, 5): a = 2, b = 1.
        this((double) x1, (double) y1, (double) x2, (double) y2);
    }

    public LinearFunction(Point2D p1, Point2D p2) {
        this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    private LinearFunction(double x1, double y1, double x2, double y2) {
        // Equal x values divide by zero in doubles, giving an infinite or NaN slope rather than an
        // exception.
        a = (y2 - y1) / (x2 - x1);
        b = y1 - a * x1;
    }

    /**
     * @return the y of the line at x
     */
    public final double substitutionX(double x) {
        return a * x + b;
    }

    /**
     * @return 1 when the point lies above the line (greater y), -1 when below, 0 when on it
     */
    public final int testOnThis(double x, double y) {
        double d = y - substitutionX(x);
        return d > 0 ? 1 : (d < 0 ? -1 : 0);
    }
}
