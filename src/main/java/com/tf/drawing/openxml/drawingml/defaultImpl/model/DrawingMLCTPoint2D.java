/*
 * Stores x and y as coordinate values. Both start null, so a point read before both are set can
 * return null from either getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_Point2D: a point in EMUs. @handwritten
 */
public class DrawingMLCTPoint2D extends DrawingMLObject {

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate x = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate y = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate getX() {
        return x;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate getY() {
        return y;
    }
}
