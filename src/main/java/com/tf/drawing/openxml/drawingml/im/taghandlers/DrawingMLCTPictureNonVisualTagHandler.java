package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPictureNonVisualTagHandler extends DrawingMLTagHandler<DrawingMLCTPictureNonVisual> {

    public DrawingMLCTPictureNonVisualTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
