package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinMiterProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTLineJoinMiterPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTLineJoinMiterProperties> {

    public DrawingMLCTLineJoinMiterPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
