/*
 * Holds an element's id, name, description and hidden flag in public fields returned unchanged by
 * getters. hidden is boxed, so getHidden can return null as well as true or false.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualDrawingProps extends DrawingMLObject {
    public String descr = null;
    public Boolean hidden = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId id = null;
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
