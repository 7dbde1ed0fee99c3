/*
 * Holds an angle and a boxed scaled flag, both null until set, so an absent flag reads as null,
 * not false.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLinearShadeProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle ang = null;
    public Boolean scaled = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getAng() {
        return ang;
    }

    public Boolean getScaled() {
        return scaled;
    }

}
