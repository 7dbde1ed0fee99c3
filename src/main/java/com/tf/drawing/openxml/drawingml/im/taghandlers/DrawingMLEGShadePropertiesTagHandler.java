package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGShadePropertiesTagHandler extends DrawingMLTagHandler<DrawingMLEGShadeProperties> {

    public DrawingMLEGShadePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
