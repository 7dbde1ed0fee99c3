package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTStretchInfoPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTStretchInfoProperties> {

    public DrawingMLCTStretchInfoPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
