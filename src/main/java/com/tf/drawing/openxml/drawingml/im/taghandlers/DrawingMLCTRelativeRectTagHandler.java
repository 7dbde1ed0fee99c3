package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTRelativeRectTagHandler extends DrawingMLTagHandler<DrawingMLCTRelativeRect> {

    public DrawingMLCTRelativeRectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
