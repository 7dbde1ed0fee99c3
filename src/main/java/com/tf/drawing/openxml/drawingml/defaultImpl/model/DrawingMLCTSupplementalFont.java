package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSupplementalFont {
    public String script = null;
    public String typeface = null;

}
