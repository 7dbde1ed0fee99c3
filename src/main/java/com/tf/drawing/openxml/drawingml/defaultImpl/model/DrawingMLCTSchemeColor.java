/*
 * Names a color by the string val and keeps an ordered list of transforms. addEGColorTransform
 * appends to the list that getEGColorTransforms iterates, so transforms are read back in the order
 * they were added.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSchemeColor extends DrawingMLObject {
    public String val = null;
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> eGColorTransforms = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform>();

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> getEGColorTransforms() {
        return eGColorTransforms.iterator();
    }

    public String getVal() {
        return val;
    }

    public void addEGColorTransform(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform item) {
        eGColorTransforms.add(item);
    }

}
