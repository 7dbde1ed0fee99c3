package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTSystemColorTagHandler extends DrawingMLTagHandler<DrawingMLCTSystemColor> {

    public DrawingMLCTSystemColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
