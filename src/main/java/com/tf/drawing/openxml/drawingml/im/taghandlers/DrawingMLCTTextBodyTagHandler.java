package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTextBodyTagHandler extends DrawingMLTagHandler<DrawingMLCTTextBody> {

    public DrawingMLCTTextBodyTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
