package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorMapping extends DrawingMLObject {
    public String accent1 = null;
    public String accent2 = null;
    public String accent3 = null;
    public String accent4 = null;
    public String accent5 = null;
    public String accent6 = null;
    public String bg1 = null;
    public String bg2 = null;
    public String folHlink = null;
    public String hlink = null;
    public String tx1 = null;
    public String tx2 = null;

}
