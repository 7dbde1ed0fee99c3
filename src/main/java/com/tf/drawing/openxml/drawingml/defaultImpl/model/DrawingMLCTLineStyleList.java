/*
 * Keeps line property sets in insertion order in a public list that starts empty.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineStyleList extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties> lns = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties>();

    /**
     * Appends the item as given, keeping null and duplicate items.
     */
    public void addLn(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties item) {
        lns.add(item);
    }

}
