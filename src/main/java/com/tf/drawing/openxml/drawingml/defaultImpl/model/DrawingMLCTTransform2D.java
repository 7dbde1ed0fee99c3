/*
 * Two-dimensional transform model: offset, extent, rotation and two flip flags, plus a link to an
 * AutoShape. The getters and setters read and write the public fields directly with no checks, so
 * assigning a field has the same effect as calling its setter. The shape can only be set, never
 * read back through a method.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTransform2D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D off = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D ext = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle rot = null;
    /**
     * Boxed, so null can mean an unset flip as distinct from an explicit false. The same holds for
     * flipV.
     */
    public Boolean flipH = null;
    public Boolean flipV = null;
    /**
     * Filled only through setShape or by direct assignment.
     */
    public com.tf.drawing.AutoShape shape = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D getExt() {
        return ext;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle getRot() {
        return rot;
    }

    public Boolean getFlipH() {
        return flipH;
    }

    public Boolean getFlipV() {
        return flipV;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D getOff() {
        return off;
    }

    /**
     * Stores the reference as given, with no copy, so later changes to that shape are seen here.
     */
    public void setShape(com.tf.drawing.AutoShape shape) {
        this.shape = shape;
    }

    public void setExt(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D ext) {
        this.ext = ext;
    }

    public void setFlipH(Boolean flipH) {
        this.flipH = flipH;
    }

    public void setFlipV(Boolean flipV) {
        this.flipV = flipV;
    }

    public void setOff(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D off) {
        this.off = off;
    }

    public void setRot(com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle rot) {
        this.rot = rot;
    }

}
