package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPositiveFixedAngle {
    public Object val = null;

    public Object getVal() {
        return val;
    }

}
