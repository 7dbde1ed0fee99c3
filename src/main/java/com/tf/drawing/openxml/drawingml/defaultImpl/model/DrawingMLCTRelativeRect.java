/*
 * Stores l, t, r and b as percentage values. Each is null until set and is returned unchanged by
 * its getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTRelativeRect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage b = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage l = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage r = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage t = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getB() {
        return b;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getL() {
        return l;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getR() {
        return r;
    }

    /**
     * Returns the same r field as getR, so the two getters always agree.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getR_() {
        return r;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getT() {
        return t;
    }

}
