package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTConnection {
    public Object id = null;
    public int idx = 0;

}
