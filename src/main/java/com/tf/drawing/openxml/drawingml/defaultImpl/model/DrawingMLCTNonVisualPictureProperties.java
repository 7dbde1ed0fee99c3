package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_NonVisualPictureProperties: how a picture may be changed (its locks). @handwritten
 */
public class DrawingMLCTNonVisualPictureProperties extends DrawingMLObject {

    /**
     * Boxed, so a missing attribute stays null rather than defaulting to false.
     */
    public Boolean preferRelativeResize = null;

    public DrawingMLCTPictureLocking picLocks = null;

    public Boolean getPreferRelativeResize() {
        return preferRelativeResize;
    }

    public DrawingMLCTPictureLocking getPicLocks() {
        return picLocks;
    }
}
