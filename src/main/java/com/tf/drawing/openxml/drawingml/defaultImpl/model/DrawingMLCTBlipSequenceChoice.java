package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlipSequenceChoice {
    public Object object = null;

}
