/*
 * Groups a picture's blipFill, nvPicPr and spPr with an AutoShape reference. The shape field has
 * no getter or setter here, and spPr carries its own shape field; nothing in this class keeps the
 * two the same.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPicture extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties blipFill = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual nvPicPr = null;
    public com.tf.drawing.AutoShape shape = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties spPr = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties getBlipFill() {
        return blipFill;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual getNvPicPr() {
        return nvPicPr;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties getSpPr() {
        return spPr;
    }

}
