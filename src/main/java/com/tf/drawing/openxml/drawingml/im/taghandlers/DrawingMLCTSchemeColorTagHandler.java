package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTSchemeColorTagHandler extends DrawingMLTagHandler<DrawingMLCTSchemeColor> {

    public DrawingMLCTSchemeColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
