/*
 * Keeps connection sites in insertion order in a single list that starts empty and is never null
 * here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTConnectionSiteList extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite> cxns = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite>();

    /**
     * Returns the live list itself, so changes made through it affect this object.
     */
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite> getCxns() {
        return cxns;
    }

    /**
     * Appends without checks, so duplicates and null items are kept.
     */
    public void addCxn(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite item) {
        cxns.add(item);
    }

}
