/*
 * Gathers the parts of a custom geometry in public fields that all start null: adjust handles, two
 * guide lists (avLst and gdLst, of the same type), connection sites, paths, a rectangle, and a
 * link to an AutoShape. Getters return five of these parts unchanged, while ahLst has no getter
 * and shape has only a setter, so those two are reached through the fields.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCustomGeometry2D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList ahLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList avLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList cxnLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList gdLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList pathLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect rect = null;
    /**
     * Set through setShape; nothing in this class reads it.
     */
    public com.tf.drawing.AutoShape shape = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList getCxnLst() {
        return cxnLst;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList getAvLst() {
        return avLst;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList getGdLst() {
        return gdLst;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect getRect() {
        return rect;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList getPathLst() {
        return pathLst;
    }

    /**
     * Stores the reference as given, replacing any earlier shape; null is accepted.
     */
    public void setShape(com.tf.drawing.AutoShape shape) {
        this.shape = shape;
    }

}
