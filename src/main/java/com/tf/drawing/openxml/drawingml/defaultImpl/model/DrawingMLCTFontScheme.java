/*
 * Pairs a major and a minor font collection with a scheme name; all three start null and have no
 * getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontScheme extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection majorFont = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection minorFont = null;
    public String name = null;

}
