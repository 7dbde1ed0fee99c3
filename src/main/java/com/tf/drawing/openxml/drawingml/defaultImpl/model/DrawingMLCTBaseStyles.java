/*
 * Bundles a theme's color, format and font schemes. Each field starts null and is assigned and
 * read directly, with no getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBaseStyles extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme clrScheme = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix fmtScheme = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme fontScheme = null;

}
