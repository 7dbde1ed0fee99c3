package com.tf.write.filter.docx.drawingml.im.model;

/**
 * Result of a wp:wrapSquare (text wraps around the bounding box) element.
 */
public final class DrawingMLImportCTWrapSquare {
    /** The wrapText attribute: bothSides, left, right or largest; null when absent. */
    public String wrapText = null;
}
