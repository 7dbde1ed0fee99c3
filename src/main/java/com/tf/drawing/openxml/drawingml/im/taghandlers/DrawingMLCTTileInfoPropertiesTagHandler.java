package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTileInfoPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTTileInfoProperties> {

    public DrawingMLCTTileInfoPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
