/*
 * Wraps a line join choice as an untyped object, returned as is.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGLineJoinProperties {
    public Object object = null;

    public Object getObject() {
        return object;
    }

}
