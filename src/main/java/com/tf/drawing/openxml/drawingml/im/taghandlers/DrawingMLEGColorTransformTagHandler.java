package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGColorTransformTagHandler extends DrawingMLTagHandler<DrawingMLEGColorTransform> {

    public DrawingMLEGColorTransformTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
