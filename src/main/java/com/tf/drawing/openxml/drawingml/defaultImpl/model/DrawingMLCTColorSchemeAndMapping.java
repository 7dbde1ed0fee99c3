/*
 * Pairs a color mapping with a color scheme in two public fields, both null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorSchemeAndMapping extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorMapping clrMap = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme clrScheme = null;

}
