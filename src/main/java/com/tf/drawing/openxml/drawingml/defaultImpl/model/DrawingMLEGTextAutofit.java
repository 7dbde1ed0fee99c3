package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextAutofit {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextShapeAutofit object = null;

}
