package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeArtExtension {
    public String uri = null;

}
