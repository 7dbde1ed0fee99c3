package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTHslColorTagHandler extends DrawingMLTagHandler<DrawingMLCTHslColor> {

    public DrawingMLCTHslColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
