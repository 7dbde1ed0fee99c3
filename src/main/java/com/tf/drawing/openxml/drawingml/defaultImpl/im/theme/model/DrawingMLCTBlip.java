package com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model;

/**
 * A blip read from a theme part: besides the relation it keeps the image index (blipIndex) under
 * which the picture was put into the document's blip store, since the theme's relations are gone
 * once the theme is kept. @handwritten
 */
public class DrawingMLCTBlip extends com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip {

    public DrawingMLCTBlip() {
    }

    /**
     * @return the image index of the picture, or null when it was not stored
     */
    public final Integer getBlipIndex() {
        // The same field as the base class's blipIndex. It stays null until the picture is stored.
        return blipIndex;
    }
}
