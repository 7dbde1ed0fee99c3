/*
 * Wraps the shape whose horizontal position is to be exported; unlike the vertical counterpart, it
 * defines no conversion method.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;

/**
 * CT_PosH object implementation
 *
 */
public final class DrawingMLExportCTPosH {
    
    public DefaultShape shape = null;
    
    public DrawingMLExportCTPosH(DefaultShape shape) {
        this.shape = shape;
    }
}
