/*
 * Keeps the paths of one list in insertion order. addPath appends to the live list that getPaths
 * iterates, so an add during that iteration makes the next step throw
 * ConcurrentModificationException.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DList extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D> paths = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D>();

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D> getPaths() {
        return paths.iterator();
    }

    public void addPath(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D item) {
        paths.add(item);
    }

}
