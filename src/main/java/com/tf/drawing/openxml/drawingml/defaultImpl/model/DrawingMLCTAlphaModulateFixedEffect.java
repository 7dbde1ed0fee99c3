/*
 * Holds a single amount, amt, a positive percentage that stays null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaModulateFixedEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage amt = null;

}
