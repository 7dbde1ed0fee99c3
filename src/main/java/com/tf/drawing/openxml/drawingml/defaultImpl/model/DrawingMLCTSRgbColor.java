/*
 * Holds val as a DrawingMLSTHexBinary3 plus an ordered list of color transforms.
 * addEGColorTransform appends to the live list that getEGColorTransforms iterates, so transforms
 * come back in insertion order, and val is stored apart from them.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSRgbColor extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3 val = null;
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> eGColorTransforms = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform>();

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> getEGColorTransforms() {
        return eGColorTransforms.iterator();
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3 getVal() {
        return val;
    }

    public void addEGColorTransform(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform item) {
        eGColorTransforms.add(item);
    }

}
