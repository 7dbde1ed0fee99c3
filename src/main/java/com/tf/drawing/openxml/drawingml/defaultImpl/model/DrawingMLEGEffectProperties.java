package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGEffectProperties {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList object = null;

}
