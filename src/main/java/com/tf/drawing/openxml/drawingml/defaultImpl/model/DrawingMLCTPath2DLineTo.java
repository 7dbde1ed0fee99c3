/*
 * Holds the single point of one line step; pt stays null until it is set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DLineTo extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D pt = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D getPt() {
        return pt;
    }

}
