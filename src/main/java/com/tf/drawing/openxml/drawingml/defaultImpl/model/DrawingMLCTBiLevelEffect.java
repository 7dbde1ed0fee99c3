/*
 * Holds one threshold, thresh, a positive fixed percentage that starts null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBiLevelEffect extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage thresh = null;

}
