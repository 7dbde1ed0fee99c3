/*
 * Holds an HSL color as hue, lum and sat values, all null until set. It also holds a list of color
 * transforms that starts empty and keeps the order in which transforms were added.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTHslColor extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> _EG_ColorTransforms = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform>();
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle hue = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage lum = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sat = null;

}
