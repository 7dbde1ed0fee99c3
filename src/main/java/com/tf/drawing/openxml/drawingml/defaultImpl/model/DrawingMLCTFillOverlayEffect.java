package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFillOverlayEffect {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties _EG_FillProperties = null;
    public String blend = null;

}
