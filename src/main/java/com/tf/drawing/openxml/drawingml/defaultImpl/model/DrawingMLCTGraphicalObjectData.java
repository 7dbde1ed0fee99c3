package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObjectData {
    public java.util.Iterator<Object> object = null;

    public java.util.Iterator<Object> getObject() {
        return object;
    }

}
