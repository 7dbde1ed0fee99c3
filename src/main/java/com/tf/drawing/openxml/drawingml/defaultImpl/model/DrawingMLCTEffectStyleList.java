/*
 * Collects effect style items in insertion order in a public list that starts empty.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectStyleList extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem> effectStyles = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem>();

    /**
     * Appends without any check, so null or repeated items are stored too.
     */
    public void addEffectStyle(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem item) {
        effectStyles.add(item);
    }

}
