package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTintEffect {
    public Object amt = null;
    public Object hue = null;

}
