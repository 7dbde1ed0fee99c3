/*
 * Represents tight wrapping and is built the same way as the through-wrap object. The ExtraFormat
 * is read live from the shape, so the inherited getWrapText sees any later change to it.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;

/**
 * CT_WrapTight object implementation
 *
 */
public final class DrawingMLExportCTWrapTight extends DrawingMLExportWrapObject {

    private DefaultShape shape = null;
    
    private DrawingMLExportContext context = null;
    
    /**
     * Constructor
     * @param shape
     * @param context
     */
    public DrawingMLExportCTWrapTight(DefaultShape shape, DrawingMLExportContext context) {
        this.shape = shape;
        this.context = context;
    }
    
    /**
     * @see com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportWrapObject#getExtraFormat()
     */
    @Override
    public ExtraFormat getExtraFormat() {
        return this.shape.getExtraFormat();
    }
    
    /**
     * Each call puts the shape's current polygon vertices and the export context into a new
     * DrawingMLExportCTWrapPath. The type selector builds this object only when those vertices
     * exist and falls back to square wrapping otherwise.
     */
    public DrawingMLExportCTWrapPath getWrapPolygon() {
        return new DrawingMLExportCTWrapPath(this.shape.getWrapPolygonVertices(), context);
    }
}
