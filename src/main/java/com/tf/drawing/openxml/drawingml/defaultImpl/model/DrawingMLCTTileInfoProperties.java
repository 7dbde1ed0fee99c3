/*
 * Tile settings: algn and flip as raw strings, sx and sy as percentages, tx and ty as coordinates,
 * each null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTileInfoProperties extends DrawingMLObject {
    /**
     * Plain strings, stored with no check against allowed values.
     */
    public String algn = null;
    public String flip = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage sy = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate tx = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate ty = null;

}
