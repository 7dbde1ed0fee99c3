/*
 * Describes a picture fill: the blip, a source rectangle, the fill-mode group, a rotate-with-shape
 * flag and a dpi value. Object fields start null and are returned unchanged by their getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlipFillProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties _EG_FillModeProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip blip = null;
    /**
     * A primitive that starts at 0, so unlike the nullable fields, an unset dpi reads as 0. It has
     * no getter.
     */
    public int dpi = 0;
    public Boolean rotWithShape = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect srcRect = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip getBlip() {
        return blip;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect getSrcRect() {
        return srcRect;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties getEGFillModeProperties() {
        return _EG_FillModeProperties;
    }

    public Boolean getRotWithShape() {
        return rotWithShape;
    }

}
