/*
 * Represents square text wrapping for a shape. It stores only the ExtraFormat passed in, which the
 * inherited getWrapText reads to pick the wrap side. DrawingMLExportEGWrapType also uses it as the
 * fallback when a tight or through wrap has no polygon.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.ExtraFormat;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;

/**
 * CT_WrapSquare object implementation
 *
 */
public final class DrawingMLExportCTWrapSquare extends DrawingMLExportWrapObject {
    
    private ExtraFormat extraFormat = null;
    
    public DrawingMLExportCTWrapSquare(ExtraFormat extraFormat) {
        this.extraFormat = extraFormat;
    }
    
    /**
     * @see com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportWrapObject#getExtraFormat()
     */
    @Override
    public ExtraFormat getExtraFormat() {
        return this.extraFormat;
    }
    
    /**
     * @see com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportWrapObject#getWrapText()
     */
    public DrawingMLSTWrapText getWrapText() {
        return super.getWrapText();
    }
}
