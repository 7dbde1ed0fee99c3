/*
 * Holds a point with adjustable x and y coordinates, each a simple-type value that stays null
 * until set. The getters return the fields as they are.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAdjPoint2D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate x = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate y = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate getX() {
        return x;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate getY() {
        return y;
    }

}
