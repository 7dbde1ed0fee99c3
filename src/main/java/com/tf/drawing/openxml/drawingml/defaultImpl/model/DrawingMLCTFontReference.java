package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontReference {
    public Object idx = null;

}
