package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextAutofitTagHandler extends DrawingMLTagHandler<DrawingMLEGTextAutofit> {

    public DrawingMLEGTextAutofitTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
