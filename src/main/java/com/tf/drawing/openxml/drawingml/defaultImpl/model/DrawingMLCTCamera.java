/*
 * Holds a camera's preset name, field-of-view angle, rotation and zoom percentage. Every field
 * starts null and is read directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCamera extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFOVAngle fov = null;
    public String prst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords rot = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage zoom = null;

}
