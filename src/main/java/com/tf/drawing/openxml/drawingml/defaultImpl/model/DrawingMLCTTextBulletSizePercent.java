/*
 * Holds a bullet size percentage in val, which stays null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextBulletSizePercent extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletSizePercent val = null;

}
