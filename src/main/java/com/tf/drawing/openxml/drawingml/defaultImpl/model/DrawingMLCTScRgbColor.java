/*
 * Holds r, g and b as percentage values plus a transform list. All fields are public and there are
 * no methods, so callers fill and read the fields, including _EG_ColorTransforms, directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTScRgbColor extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> _EG_ColorTransforms = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform>();
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage b = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage g = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage r = null;

}
