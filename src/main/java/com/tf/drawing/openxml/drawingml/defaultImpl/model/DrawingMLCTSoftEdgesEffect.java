/*
 * Holds one rad value as a positive coordinate; getRad returns it unchanged, and it is null until
 * set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSoftEdgesEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate rad = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getRad() {
        return rad;
    }

}
