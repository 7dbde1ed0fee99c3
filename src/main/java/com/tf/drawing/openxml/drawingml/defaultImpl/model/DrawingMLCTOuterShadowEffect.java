/*
 * Stores an outer shadow: a color choice, an alignment string, a blur radius, a direction, a
 * distance, kx and ky angles, sx and sy percentages, and a rotate-with-shape flag. Every field
 * starts null, and each getter returns its field unchanged, so callers must handle null for any
 * value that was not set. Compared with the inner shadow model, it adds kx, ky, sx, sy, algn and
 * rotWithShape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOuterShadowEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice _EG_ColorChoice = null;
    /**
     * Kept as a raw string with no validation.
     */
    public String algn = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate blurRad = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle dir = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate dist = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle kx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle ky = null;
    /**
     * A boxed Boolean that starts null, so unset differs from false; getRotWithShape can return
     * null, and unboxing that null into a boolean throws a NullPointerException.
     */
    public Boolean rotWithShape = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sy = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle getKx() {
        return kx;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle getKy() {
        return ky;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getSx() {
        return sx;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getSy() {
        return sy;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getBlurRad() {
        return blurRad;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getDist() {
        return dist;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getDir() {
        return dir;
    }

    public Boolean getRotWithShape() {
        return rotWithShape;
    }

    public String getAlgn() {
        return algn;
    }

}
