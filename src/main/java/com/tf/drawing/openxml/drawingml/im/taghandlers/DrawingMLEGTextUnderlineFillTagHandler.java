package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineFill;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextUnderlineFillTagHandler extends DrawingMLTagHandler<DrawingMLEGTextUnderlineFill> {

    public DrawingMLEGTextUnderlineFillTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
