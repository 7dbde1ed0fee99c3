/*
 * Three-component vector model whose dx, dy and dz coordinates are each null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTVector3D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate dx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate dy = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate dz = null;

}
