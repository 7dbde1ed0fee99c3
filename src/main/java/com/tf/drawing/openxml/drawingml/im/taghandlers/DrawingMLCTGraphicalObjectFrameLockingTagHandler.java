package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTGraphicalObjectFrameLockingTagHandler extends DrawingMLTagHandler<Object> {

    public DrawingMLCTGraphicalObjectFrameLockingTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
