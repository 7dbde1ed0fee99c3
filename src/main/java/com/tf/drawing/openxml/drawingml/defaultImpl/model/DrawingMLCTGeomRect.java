/*
 * Stores the four edges b, l, r and t as adjustable coordinates, each null until set; there are no
 * getters, so callers read the fields.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGeomRect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate b = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate l = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate r = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate t = null;

}
