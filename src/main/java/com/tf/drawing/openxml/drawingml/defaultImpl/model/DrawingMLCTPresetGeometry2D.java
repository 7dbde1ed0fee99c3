/*
 * Names a preset geometry by prst, with an optional guide list in avLst, and holds an AutoShape
 * set through setShape. There is no getter for shape, so readers use the public field.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetGeometry2D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList avLst = null;
    public String prst = null;
    public com.tf.drawing.AutoShape shape = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList getAvLst() {
        return avLst;
    }

    public String getPrst() {
        return prst;
    }

    public void setShape(com.tf.drawing.AutoShape shape) {
        this.shape = shape;
    }

}
