/*
 * Pairs a color choice with a radius of positive-coordinate type. Both start null and are returned
 * unchanged by their getters, so a glow without a color or radius reads as null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGlowEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice _EG_ColorChoice = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate rad = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getRad() {
        return rad;
    }

}
