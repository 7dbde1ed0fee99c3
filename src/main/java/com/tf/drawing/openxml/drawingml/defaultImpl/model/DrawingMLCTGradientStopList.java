package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGradientStopList {
    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop> gss = null;

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop> getGss() {
        return gss;
    }

}
