/*
 * Groups a backdrop's anchor point with its normal and up vectors. All three start null and are
 * assigned directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBackdrop extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint3D anchor = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTVector3D norm = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTVector3D up = null;

}
