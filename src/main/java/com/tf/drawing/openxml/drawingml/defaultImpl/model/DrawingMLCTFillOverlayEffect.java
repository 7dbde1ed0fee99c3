/*
 * Combines fill properties with a blend mode kept as a raw string; both fields start null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFillOverlayEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties _EG_FillProperties = null;
    public String blend = null;

}
