package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPresetColorTagHandler extends DrawingMLTagHandler<DrawingMLCTPresetColor> {

    public DrawingMLCTPresetColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
