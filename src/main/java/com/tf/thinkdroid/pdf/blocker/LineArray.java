package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/**
 * Thin horizontal and vertical path collections of a page, indexed by their y (horizontal lines)
 * or x (vertical lines) device coordinate, so that underlines and table rules can be found.
 */
public final class LineArray {

    public Vector<PathColl>[] horLines;
    public Vector<PathColl>[] vertLines;

    /**
     * An array of a generic type can only be created raw.
     */
    @SuppressWarnings("unchecked")
    public LineArray(int pageWidth, int pageHeight) {
        // One slot per pixel row, or per column for vertical lines. Slots start null. A negative
        // size gives an empty array instead of an exception.
        horLines = new Vector[Math.max(0, pageHeight)];
        vertLines = new Vector[Math.max(0, pageWidth)];
    }
}
