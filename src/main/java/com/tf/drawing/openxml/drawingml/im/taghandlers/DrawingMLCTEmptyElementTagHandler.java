package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTEmptyElementTagHandler extends DrawingMLTagHandler<Object> {

    public DrawingMLCTEmptyElementTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
