/*
 * Wraps an autofit choice as an untyped object, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextAutofit {
    public Object object = null;

}
