package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetColor {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> _EG_ColorTransforms = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform>();
    public Object val = null;

}
