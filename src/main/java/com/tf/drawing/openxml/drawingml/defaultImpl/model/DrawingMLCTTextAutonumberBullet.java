/*
 * Holds a type string and a startAt number; both are null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextAutonumberBullet extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletStartAtNum startAt = null;
    public String type = null;

}
