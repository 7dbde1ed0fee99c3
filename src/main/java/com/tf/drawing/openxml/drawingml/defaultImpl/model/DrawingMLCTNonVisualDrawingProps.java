package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualDrawingProps {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId id = null;
    public Boolean hidden = null;
    public String descr = null;
    public String name = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId getId() {
        return id;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public String getDescr() {
        return descr;
    }

    public String getName() {
        return name;
    }

}
