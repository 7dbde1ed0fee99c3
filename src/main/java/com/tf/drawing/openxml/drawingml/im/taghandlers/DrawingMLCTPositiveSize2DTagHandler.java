/*
 * Imports a positive size by handing its model class to the generic DrawingMLModelTagHandler,
 * which does all the reading.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;

/**
 * Reads a CT_PositiveSize2D element into its model.
 */
public class DrawingMLCTPositiveSize2DTagHandler extends DrawingMLModelTagHandler<DrawingMLCTPositiveSize2D> {

    public DrawingMLCTPositiveSize2DTagHandler(DrawingMLImportContext context) {
        super(context, DrawingMLCTPositiveSize2D.class);
    }
}
