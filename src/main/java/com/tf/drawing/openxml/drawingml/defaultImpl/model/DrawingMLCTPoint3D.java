/*
 * Stores x, y and z as coordinates in public fields with no getters; each is null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPoint3D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate x = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate y = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate z = null;

}
