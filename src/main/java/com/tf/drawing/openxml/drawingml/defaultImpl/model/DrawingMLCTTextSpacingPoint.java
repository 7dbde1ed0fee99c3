/*
 * Holds a spacing point value in val, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextSpacingPoint extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPoint val = null;

}
