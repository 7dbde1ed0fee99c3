package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAngle {
    public Object val = null;

    public Object getVal() {
        return val;
    }

}
