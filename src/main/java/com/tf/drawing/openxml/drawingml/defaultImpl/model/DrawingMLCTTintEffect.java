/*
 * Tint effect model with a hue angle and an amount. Both are public fields and are also returned
 * as they are by the getters below.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_TintEffect: tints toward a hue by an amount. @handwritten
 */
public class DrawingMLCTTintEffect extends DrawingMLObject {

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle hue = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage amt = null;

    /**
     * Returns the stored reference. Null means the value was not given, so callers must check for
     * it.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getHue() {
        return hue;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage getAmt() {
        return amt;
    }
}
