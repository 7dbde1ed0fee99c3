/*
 * Holds the single point of one move step; pt stays null until it is assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DMoveTo extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D pt = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D getPt() {
        return pt;
    }

}
