/*
 * Transform effect model with six values, each null until assigned: two percentages, two fixed
 * angles and two coordinates. There are no setters, so writers assign the public fields and
 * readers use the getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_TransformEffect: scales, skews and moves the effect output. @handwritten
 */
public class DrawingMLCTTransformEffect extends DrawingMLObject {

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sy = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle kx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle ky = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate tx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate ty = null;

    /**
     * Like each getter here, returns the field unchanged, so a missing value comes back as null.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getSx() {
        return sx;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage getSy() {
        return sy;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle getKx() {
        return kx;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle getKy() {
        return ky;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate getTx() {
        return tx;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate getTy() {
        return ty;
    }
}
