package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaModulateFixedEffect {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage amt = null;

}
