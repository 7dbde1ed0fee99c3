/*
 * Holds three text fonts in the fields cs, ea and latin, each null until set. It also holds a list
 * of supplemental fonts that starts empty and keeps insertion order.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontCollection extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont cs = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont ea = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont latin = null;
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont> fonts = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont>();

    /**
     * Returns an iterator over the live list, so its remove call deletes fonts from this
     * collection.
     */
    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont> getFonts() {
        return fonts.iterator();
    }

    /**
     * Appends without checks, so duplicates and null are kept.
     */
    public void addFont(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont item) {
        fonts.add(item);
    }

}
