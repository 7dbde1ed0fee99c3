/*
 * Holds one color choice as an untyped object, plus links to an MSOColor and a shape that are set
 * separately.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGColorChoice {
    /**
     * Untyped, so callers must check its class before using it. It is the only field with a
     * getter.
     */
    public Object object = null;
    public com.tf.drawing.MSOColor color = null;
    public com.tf.drawing.IShape shape = null;

    public Object getObject() {
        return object;
    }

    public void setColor(com.tf.drawing.MSOColor color) {
        this.color = color;
    }

    public void setShape(com.tf.drawing.IShape shape) {
        this.shape = shape;
    }

}
