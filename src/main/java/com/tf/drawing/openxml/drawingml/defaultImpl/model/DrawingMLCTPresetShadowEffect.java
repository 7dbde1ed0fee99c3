package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetShadowEffect {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice eGColorChoice = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate dist = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle dir = null;
    public String prst = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return eGColorChoice;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getDist() {
        return dist;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getDir() {
        return dir;
    }

    public String getPrst() {
        return prst;
    }

}
