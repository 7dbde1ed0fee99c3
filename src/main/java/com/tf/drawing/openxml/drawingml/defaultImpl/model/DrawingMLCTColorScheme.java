package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorScheme extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor accent1 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor accent2 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor accent3 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor accent4 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor accent5 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor accent6 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor dk1 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor dk2 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor folHlink = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor hlink = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor lt1 = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor lt2 = null;

}
