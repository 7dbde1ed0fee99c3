package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTRegularTextRun {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties rPr = null;
    public boolean t = false;

}
