package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTNonVisualGraphicFramePropertiesTagHandler extends DrawingMLTagHandler<Object> {

    public DrawingMLCTNonVisualGraphicFramePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
