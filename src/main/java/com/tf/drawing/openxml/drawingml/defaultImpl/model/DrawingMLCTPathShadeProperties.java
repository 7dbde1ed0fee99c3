/*
 * Holds a fillToRect rectangle and a path value. path is an int that defaults to 0, so an unset
 * value cannot be told apart from a stored 0.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPathShadeProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect fillToRect = null;
    public int path = 0;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect getFillToRect() {
        return fillToRect;
    }

    public int getPath() {
        return path;
    }

}
