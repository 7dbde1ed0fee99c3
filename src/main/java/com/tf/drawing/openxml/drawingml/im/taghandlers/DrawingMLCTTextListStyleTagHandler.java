package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTextListStyleTagHandler extends DrawingMLTagHandler<DrawingMLCTTextListStyle> {

    public DrawingMLCTTextListStyleTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
