package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

/**
 * Result of a wp:effectExtent element: the extra space around a drawing taken by its effects, in
 * EMUs. Each inset is 0 until its attribute is read.
 */
public final class DrawingMLImportCTEffectExtent {
    /**
     * Each inset gets its own coordinate object holding 0L, so setting one inset never changes
     * another.
     */
    public DrawingMLSTCoordinate l = zero();
    public DrawingMLSTCoordinate t = zero();
    public DrawingMLSTCoordinate r = zero();
    public DrawingMLSTCoordinate b = zero();

    private static DrawingMLSTCoordinate zero() {
        DrawingMLSTCoordinate c = new DrawingMLSTCoordinate();
        c.value = Long.valueOf(0L);
        return c;
    }
}
