package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTNonVisualPicturePropertiesTagHandler extends DrawingMLTagHandler<Object> {

    public DrawingMLCTNonVisualPicturePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
