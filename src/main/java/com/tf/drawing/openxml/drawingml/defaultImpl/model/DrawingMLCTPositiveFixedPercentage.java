/*
 * Wraps one positive fixed percentage in val; getVal returns the field as it is, and it is null
 * until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPositiveFixedPercentage extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage val = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getVal() {
        return val;
    }

}
