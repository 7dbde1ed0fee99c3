package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontCollection {
    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont> fonts = null;

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont> getFonts() {
        return fonts;
    }

}
