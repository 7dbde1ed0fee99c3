package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPoint2D {
    public Object x = null;
    public Object y = null;

    public Object getX() {
        return x;
    }

    public Object getY() {
        return y;
    }

}
