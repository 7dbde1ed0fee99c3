/*
 * Wraps a fill mode choice as an untyped object, returned as is.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGFillModeProperties {
    public Object object = null;

    public Object getObject() {
        return object;
    }

}
