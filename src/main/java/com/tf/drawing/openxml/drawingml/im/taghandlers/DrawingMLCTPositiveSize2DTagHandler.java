package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPositiveSize2DTagHandler extends DrawingMLTagHandler<DrawingMLCTPositiveSize2D> {

    public DrawingMLCTPositiveSize2DTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
