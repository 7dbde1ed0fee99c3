/*
 * Models one gradient stop as a color choice and a position, both null until set and returned
 * unchanged by the getters. Nothing here checks that the position falls in any range.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGradientStop extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice _EG_ColorChoice = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage pos = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getPos() {
        return pos;
    }

}
