/*
 * Wraps one blip sequence choice as an untyped object, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlipSequenceChoice extends DrawingMLObject {
    public Object object = null;

}
