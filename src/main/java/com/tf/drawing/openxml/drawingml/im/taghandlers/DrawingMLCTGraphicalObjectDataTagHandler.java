package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTGraphicalObjectDataTagHandler extends DrawingMLTagHandler<DrawingMLCTGraphicalObjectData> {

    public DrawingMLCTGraphicalObjectDataTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
