/*
 * Keeps untyped objects in an insertion-ordered list, and the getter iterates that list, so
 * callers must cast each item.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObjectData extends DrawingMLObject {
    public java.util.List<Object> object = new java.util.ArrayList<java.lang.Object>();

    public java.util.Iterator<java.lang.Object> getObject() {
        return object.iterator();
    }

}
