package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTOfficeStyleSheetTagHandler extends DrawingMLTagHandler<DrawingMLCTOfficeStyleSheet> {

    public DrawingMLCTOfficeStyleSheetTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
