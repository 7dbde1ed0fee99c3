/*
 * Imports a point by handing its model class to the generic DrawingMLModelTagHandler, which does
 * the reading.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;

/**
 * Reads a CT_Point2D element into its model.
 */
public class DrawingMLCTPoint2DTagHandler extends DrawingMLModelTagHandler<DrawingMLCTPoint2D> {

    public DrawingMLCTPoint2DTagHandler(DrawingMLImportContext context) {
        super(context, DrawingMLCTPoint2D.class);
    }
}
