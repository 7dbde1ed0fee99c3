package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTransformEffect {
    public Object kx = null;
    public Object ky = null;
    public Object sx = null;
    public Object sy = null;
    public Object tx = null;
    public Object ty = null;

}
