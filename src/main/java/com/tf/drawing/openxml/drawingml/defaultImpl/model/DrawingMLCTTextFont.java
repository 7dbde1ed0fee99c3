/*
 * Font model: a typeface string plus optional charset and pitchFamily bytes.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextFont extends DrawingMLObject {
    public Byte charset = null;
    public Byte pitchFamily = null;
    public String typeface = null;

}
