package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.PositionFormat;

/**
 * Result of a wp:positionV element: the vertical alignment and relative-to codes, and the
 * absolute offset in twips when no alignment is given.
 */
public final class DrawingMLImportCTPosV {
    /**
     * The format is created once and never replaced. Callers fill the returned instance in place.
     */
    private final PositionFormat positionFormat = new PositionFormat();
    /** Absolute vertical offset in twips; 0 unless a posOffset was read. */
    public int offset = 0;

    public final PositionFormat getPositionFormat() {
        return positionFormat;
    }
}
