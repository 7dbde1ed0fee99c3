/*
 * Holds the shape, its stacking value and the export context for a shape that is written as an
 * anchored drawing; the class has no logic of its own.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * CT_Anchor object implementation
 *
 */
public final class DrawingMLExportCTAnchor extends DrawingMLObject {

    /**
     * Set from the zOrder that DrawingMLExportCTDrawing passes in; the int argument is boxed, so
     * after construction this is never null.
     */
    public Integer relativeHeight = null;
    
    public DefaultShape shape = null;
    
    public DrawingMLExportContext context = null;
    
    public DrawingMLExportCTAnchor(DefaultShape shape, int relativeHeight, DrawingMLExportContext context) {
        this.shape = shape;
        this.relativeHeight = relativeHeight;
        this.context = context;
    }
}
