package com.tf.cvchart.view.ctrl.util;

import java.awt.geom.Point2D;

/**
 * A smoothed line through points: the points and, for each point, the control point before it
 * ([k][0]) and after it ([k][1]) of the cubic Bezier curves joining them.
 */
public final class ChartCubicBezierSpline {

    public Point2D[] points;

    /**
     * Has one entry per point, each an array of two control points.
     */
    public Point2D[][] controlPoints;
}
