package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBaseStyles {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme clrScheme = null;

}
