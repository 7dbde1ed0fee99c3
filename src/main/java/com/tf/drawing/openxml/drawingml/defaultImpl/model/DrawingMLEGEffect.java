/*
 * Wraps one effect as an untyped object, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGEffect {
    public Object object = null;

}
