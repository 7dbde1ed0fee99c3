/*
 * Keeps color choices in an insertion-ordered list that starts empty.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTDuotoneEffect extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice> _EG_ColorChoices = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice>();

    /**
     * Hands out an iterator over the live list, so calling remove on it deletes items from this
     * effect.
     */
    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice> getEGColorChoices() {
        return _EG_ColorChoices.iterator();
    }

}
