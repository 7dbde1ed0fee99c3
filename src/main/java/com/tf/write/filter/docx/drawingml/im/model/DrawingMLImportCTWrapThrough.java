package com.tf.write.filter.docx.drawingml.im.model;

/**
 * Result of a wp:wrapThrough (text wraps through the wrap polygon) element.
 */
public final class DrawingMLImportCTWrapThrough {
    /** The wrapText attribute; null when absent. */
    public String wrapText = null;

    /** The wrapping polygon in the 21600 by 21600 wrap space, or null when none was read. */
    private java.awt.Point[] wrapPolygon = null;

    /**
     * The array itself is returned, not a copy. Null means no polygon was read.
     */
    public final java.awt.Point[] getWrapPolygon() {
        return wrapPolygon;
    }

    /**
     * The array is stored as is. A null argument clears a polygon read earlier.
     */
    public final void setWrapPolygon(java.awt.Point[] wrapPolygon) {
        this.wrapPolygon = wrapPolygon;
    }
}
