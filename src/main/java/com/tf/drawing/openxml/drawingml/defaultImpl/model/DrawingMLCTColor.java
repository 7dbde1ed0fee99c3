package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColor {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice eGColorChoice = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return eGColorChoice;
    }

}
