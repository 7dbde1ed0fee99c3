package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPositiveSize2D {
    public Object cx = null;
    public Object cy = null;

    public Object getCx() {
        return cx;
    }

    public Object getCy() {
        return cy;
    }

}
