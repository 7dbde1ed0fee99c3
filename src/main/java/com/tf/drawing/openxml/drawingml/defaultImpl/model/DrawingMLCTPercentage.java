/*
 * Wraps one percentage in val, which is null until set and is returned as it is.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPercentage extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage val = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getVal() {
        return val;
    }

}
