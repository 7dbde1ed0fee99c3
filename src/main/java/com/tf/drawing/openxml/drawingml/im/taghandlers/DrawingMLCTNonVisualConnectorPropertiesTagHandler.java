package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualConnectorProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTNonVisualConnectorPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTNonVisualConnectorProperties> {

    public DrawingMLCTNonVisualConnectorPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
