/*
 * Wraps a line fill choice as an untyped object. A LineFormat and a shape are attached through
 * setters, and only the object has a getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGLineFillProperties {
    public Object object = null;
    public com.tf.drawing.LineFormat lineFormat = null;
    public com.tf.drawing.IShape shape = null;

    public Object getObject() {
        return object;
    }

    public void setLineFormat(com.tf.drawing.LineFormat lineFormat) {
        this.lineFormat = lineFormat;
    }

    public void setShape(com.tf.drawing.IShape shape) {
        this.shape = shape;
    }

}
