package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGLineDashPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLEGLineDashProperties> {

    public DrawingMLEGLineDashPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
