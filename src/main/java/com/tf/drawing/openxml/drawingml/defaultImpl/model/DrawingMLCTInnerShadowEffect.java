/*
 * Stores an inner shadow as a color choice plus a blur radius, a direction and a distance. Each is
 * null until set and is returned unchanged by its getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTInnerShadowEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice _EG_ColorChoice = null;
    /**
     * The blur radius and the distance share the positive coordinate type, while dir uses a
     * positive fixed angle type.
     */
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate blurRad = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle dir = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate dist = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getBlurRad() {
        return blurRad;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle getDir() {
        return dir;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getDist() {
        return dist;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

}
