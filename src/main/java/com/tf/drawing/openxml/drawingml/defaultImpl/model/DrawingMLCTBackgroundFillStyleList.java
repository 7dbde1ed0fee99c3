/*
 * Keeps background fill styles in the order they are added. The list starts empty, and
 * addEGFillProperties appends without checking for null or duplicate entries.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBackgroundFillStyleList extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties> _EG_FillPropertiess = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties>();

    public void addEGFillProperties(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties item) {
        _EG_FillPropertiess.add(item);
    }

}
