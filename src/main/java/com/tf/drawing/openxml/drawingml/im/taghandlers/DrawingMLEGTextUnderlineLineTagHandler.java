package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineLine;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextUnderlineLineTagHandler extends DrawingMLTagHandler<DrawingMLEGTextUnderlineLine> {

    public DrawingMLEGTextUnderlineLineTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
