/*
 * Wraps a geometry choice as an untyped object and links it to an AutoShape through setShape.
 * There is no getter for the shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGGeometry {
    public Object object = null;
    public com.tf.drawing.AutoShape shape = null;

    public Object getObject() {
        return object;
    }

    public void setShape(com.tf.drawing.AutoShape shape) {
        this.shape = shape;
    }

}
