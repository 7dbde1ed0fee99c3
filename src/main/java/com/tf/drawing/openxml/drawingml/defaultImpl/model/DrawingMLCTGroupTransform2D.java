/*
 * Stores two offset/extent pairs (off/ext and chOff/chExt), two flips and a rotation, all null
 * until set. The flips are boxed, so an unset flip (null) differs from false.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGroupTransform2D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D chExt = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D chOff = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D ext = null;
    public Boolean flipH = null;
    public Boolean flipV = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D off = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle rot = null;

}
