package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPoint3D {
    public Object x = null;
    public Object y = null;
    public Object z = null;

}
