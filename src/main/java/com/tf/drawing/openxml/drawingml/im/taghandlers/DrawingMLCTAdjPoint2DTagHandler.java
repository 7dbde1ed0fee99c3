/*
 * Handler for an adjusted 2D point element; the constructor passes only the context and the model
 * class, so the reading itself is done by the model handler base.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;

/**
 * Reads a CT_AdjPoint2D element into its model.
 */
public class DrawingMLCTAdjPoint2DTagHandler extends DrawingMLModelTagHandler<DrawingMLCTAdjPoint2D> {

    public DrawingMLCTAdjPoint2DTagHandler(DrawingMLImportContext context) {
        super(context, DrawingMLCTAdjPoint2D.class);
    }
}
