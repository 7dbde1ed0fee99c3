/*
 * Stores the four values of one arc step: hR and wR as adjustable coordinates, and stAng and swAng
 * as adjustable angles. Each starts null and its getter returns the field unchanged, so a caller
 * must handle null for any value that was not set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DArcTo extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate hR = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle stAng = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle swAng = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate wR = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate getHR() {
        return hR;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle getStAng() {
        return stAng;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle getSwAng() {
        return swAng;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate getWR() {
        return wR;
    }

}
