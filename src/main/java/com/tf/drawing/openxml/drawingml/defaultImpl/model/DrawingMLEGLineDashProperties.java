/*
 * Wraps a line dash choice as an untyped object, returned as is.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGLineDashProperties {
    public Object object = null;

    public Object getObject() {
        return object;
    }

}
