package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextField {
    public boolean t = false;

}
