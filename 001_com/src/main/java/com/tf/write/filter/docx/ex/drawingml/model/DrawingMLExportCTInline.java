/*
 * Carries the shape and export context for a shape that DrawingMLExportCTDrawing writes inline,
 * because its wrap type is 0 or its position is not absolute; it holds no stacking value.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * CT_Inline object implementation
 *
 */
public final class DrawingMLExportCTInline extends DrawingMLObject {
    
    public DefaultShape shape = null;
    
    public DrawingMLExportContext context;

    public DrawingMLExportCTInline(DefaultShape shape, DrawingMLExportContext context) {
        this.shape = shape;
        this.context = context;
    }
}
