/*
 * Keeps gradient stops in the order they are added; no sorting by position is done.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGradientStopList extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop> gss = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop>();

    /**
     * Iterates the live list, so removing through the iterator deletes stops from this object.
     */
    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop> getGss() {
        return gss.iterator();
    }

    /**
     * Appends without any check.
     */
    public void addGs(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop item) {
        gss.add(item);
    }

}
