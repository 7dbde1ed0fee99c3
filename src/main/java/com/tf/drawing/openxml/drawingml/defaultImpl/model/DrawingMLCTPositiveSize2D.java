/*
 * Stores cx and cy as positive coordinates. Each is null until set, and the getters return the
 * fields directly with no defaults, so a caller that combines the two must check both for null
 * first.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_PositiveSize2D: an extent in EMUs. @handwritten
 */
public class DrawingMLCTPositiveSize2D extends DrawingMLObject {

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate cx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate cy = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getCx() {
        return cx;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getCy() {
        return cy;
    }
}
