/*
 * Holds one fillRect rectangle, which is null until set and has no getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTStretchInfoProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect fillRect = null;

}
