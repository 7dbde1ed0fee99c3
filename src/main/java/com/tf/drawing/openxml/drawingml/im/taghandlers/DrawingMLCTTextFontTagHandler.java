package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTextFontTagHandler extends DrawingMLTagHandler<DrawingMLCTTextFont> {

    public DrawingMLCTTextFontTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
