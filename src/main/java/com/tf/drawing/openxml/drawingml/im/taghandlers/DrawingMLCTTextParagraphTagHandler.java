package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTextParagraphTagHandler extends DrawingMLTagHandler<DrawingMLCTTextParagraph> {

    public DrawingMLCTTextParagraphTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
