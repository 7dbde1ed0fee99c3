/*
 * Stores bright and contrast as fixed-percentage values, both null until assigned; no getters
 * exist.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLuminanceEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage bright = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage contrast = null;

}
