package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPresetTextShapeTagHandler extends DrawingMLTagHandler<DrawingMLCTPresetTextShape> {

    public DrawingMLCTPresetTextShapeTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
