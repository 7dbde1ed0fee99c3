package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBiLevelEffect {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage thresh = null;

}
