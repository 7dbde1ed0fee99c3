/*
 * Holds an adjustable angle and an adjustable point as public fields, both null until set, and the
 * getters return them unchanged, so callers must handle null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTConnectionSite extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle ang = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D pos = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle getAng() {
        return ang;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D getPos() {
        return pos;
    }

}
