package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTVector3D {
    public Object dx = null;
    public Object dy = null;
    public Object dz = null;

}
