package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGlowEffect {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice eGColorChoice = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate rad = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return eGColorChoice;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getRad() {
        return rad;
    }

}
