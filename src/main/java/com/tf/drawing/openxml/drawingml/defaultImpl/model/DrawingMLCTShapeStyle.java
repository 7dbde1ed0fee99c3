/*
 * Holds four references: effectRef, fillRef and lnRef share DrawingMLCTStyleMatrixReference, while
 * fontRef uses DrawingMLCTFontReference. All are public and null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShapeStyle extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference effectRef = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference fillRef = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontReference fontRef = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference lnRef = null;

}
