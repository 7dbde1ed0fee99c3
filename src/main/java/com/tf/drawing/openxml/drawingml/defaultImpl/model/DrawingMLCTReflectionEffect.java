/*
 * Holds every setting of one reflection effect as nullable public fields: blurRad and dist as
 * positive coordinates, dir and fadeDir as positive fixed angles, stA, stPos, endA and endPos as
 * positive fixed percentages, sx and sy as percentages, kx and ky as fixed angles, plus an algn
 * string and a rotWithShape flag. Each field has a plain getter that returns it unchanged, so null
 * marks a value that was never set and callers must supply their own defaults.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTReflectionEffect extends DrawingMLObject {
    public String algn = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate blurRad = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle dir = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate dist = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage endA = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage endPos = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle fadeDir = null;
    /**
     * kx and ky use DrawingMLSTFixedAngle, while dir and fadeDir use
     * DrawingMLSTPositiveFixedAngle.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle kx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle ky = null;
    /**
     * This is a Boolean, not a boolean, so getRotWithShape can return null, and unboxing that null
     * in an if or in an assignment to a boolean throws NullPointerException.
     */
    public Boolean rotWithShape = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage stA = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage stPos = null;
    /**
     * sx and sy use DrawingMLSTPercentage, unlike the four DrawingMLSTPositiveFixedPercentage
     * fields.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sy = null;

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

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getFadeDir() {
        return fadeDir;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getEndA() {
        return endA;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getEndPos() {
        return endPos;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getStA() {
        return stA;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getStPos() {
        return stPos;
    }

    public Boolean getRotWithShape() {
        return rotWithShape;
    }

    public String getAlgn() {
        return algn;
    }

}
