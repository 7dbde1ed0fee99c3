package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTConnectionSiteList {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite> cxns = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite>();

    public void addCxn(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite item) {
        cxns.add(item);
    }

}
