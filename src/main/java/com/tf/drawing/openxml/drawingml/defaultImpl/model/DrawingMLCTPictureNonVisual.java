/*
 * Pairs the drawing properties in cNvPr with the picture properties in cNvPicPr. Both start null,
 * and their getters return them unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_PictureNonVisual: the non-visual properties of a picture. @handwritten
 */
public class DrawingMLCTPictureNonVisual extends DrawingMLObject {

    public DrawingMLCTNonVisualDrawingProps cNvPr = null;

    public DrawingMLCTNonVisualPictureProperties cNvPicPr = null;

    public DrawingMLCTNonVisualDrawingProps getCNvPr() {
        return cNvPr;
    }

    public DrawingMLCTNonVisualPictureProperties getCNvPicPr() {
        return cNvPicPr;
    }
}
