package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureLocking;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPictureLockingTagHandler extends DrawingMLTagHandler<DrawingMLCTPictureLocking> {

    public DrawingMLCTPictureLockingTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
