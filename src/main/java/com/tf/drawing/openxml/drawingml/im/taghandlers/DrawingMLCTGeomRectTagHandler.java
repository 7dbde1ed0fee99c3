package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTGeomRectTagHandler extends DrawingMLTagHandler<DrawingMLCTGeomRect> {

    public DrawingMLCTGeomRectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
