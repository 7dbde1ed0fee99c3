/*
 * Pairs the text t with character properties rPr; both are public and null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTRegularTextRun extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties rPr = null;
    public String t = null;

}
