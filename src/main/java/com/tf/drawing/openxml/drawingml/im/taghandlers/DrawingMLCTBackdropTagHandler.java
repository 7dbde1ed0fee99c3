package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTBackdropTagHandler extends DrawingMLTagHandler<DrawingMLCTBackdrop> {

    public DrawingMLCTBackdropTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
