/*
 * Collects the points of one curve step in an ordered list. addPt appends without checking the
 * count or null, so getPts may yield any number of points, in the order they were added.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DCubicBezierTo extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D> pts = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D>();

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D> getPts() {
        return pts.iterator();
    }

    public void addPt(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D item) {
        pts.add(item);
    }

}
