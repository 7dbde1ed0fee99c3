/*
 * Wraps one text run as an untyped object, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextRun {
    public Object object = null;

}
