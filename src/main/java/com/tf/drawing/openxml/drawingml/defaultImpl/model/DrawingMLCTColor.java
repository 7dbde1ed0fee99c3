/*
 * Holds a color-choice group and an untyped object side by side. Both start null, and each getter
 * returns only its own field.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColor extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice _EG_ColorChoice = null;
    public Object object = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

    public Object getObject() {
        return object;
    }

}
