package com.tf.cvchart.view.ctrl.util;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * The shapes of one pie or doughnut slice: its arc, the shape that is filled, the side walls of a
 * 3-D slice and the points where the slice can be grabbed (tracker points).
 * <p>
 * Tracker slots 0 to 2 are the start, middle and end of the outer arc; slots 3 to 5 the inner arc
 * of a doughnut, or the points between the centre and the ends of a pie slice.
 */
public final class PieShape {

    public static final int TRACKER_POINT_COUNT = 6;

    /** The arc of the slice. */
    public Arc2D mainArc;

    /** The shape that is filled and drawn. */
    public Shape m_mainShape;

    /** Side walls of a 3-D slice: 0 and 1 the radial walls, 2 and 3 the curved walls. */
    public Shape[] m_bottomShapes = new Shape[4];

    /**
     * Filled only by addTrackerPoint; a slot never set stays null.
     */
    public Point2D[] trackerPoints = new Point2D[TRACKER_POINT_COUNT];

    /** The height of a 3-D slice; 0 for a flat one. */
    public double threeDimHeight;

    public PieShape(Arc2D mainArc) {
        // A flat slice, of height 0.
        this(mainArc, 0);
    }

    public PieShape(Arc2D mainArc, double threeDimHeight) {
        this.mainArc = mainArc;
        // The filled shape starts as the arc itself until it is replaced.
        this.m_mainShape = mainArc;
        this.threeDimHeight = threeDimHeight;
    }

    /**
     * Replaces any point already in the slot; a negative slot or one of 6 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addTrackerPoint(byte slot, float x, float y) {
        trackerPoints[slot] = new Point2D.Float(x, y);
    }
}
