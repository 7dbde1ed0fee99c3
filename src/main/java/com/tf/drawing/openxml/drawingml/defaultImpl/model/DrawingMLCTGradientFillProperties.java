/*
 * Gathers the settings of a gradient fill in public fields: shade properties, a stop list, a tile
 * rectangle, a flip value and a rotate-with-shape flag. Each getter returns its field unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGradientFillProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties _EG_ShadeProperties = null;
    /**
     * A plain int that defaults to 0, so an unset flip cannot be told apart from an explicit 0.
     */
    public int flip = 0;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList gsLst = null;
    /**
     * Boxed, but starts as false rather than null, so getRotWithShape returns false when nothing
     * was assigned; it still becomes null if null is assigned.
     */
    public Boolean rotWithShape = false;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect tileRect = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties getEGShadeProperties() {
        return _EG_ShadeProperties;
    }

    public int getFlip() {
        return flip;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList getGsLst() {
        return gsLst;
    }

    public Boolean getRotWithShape() {
        return rotWithShape;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect getTileRect() {
        return tileRect;
    }

}
