package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextSpacing;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTextSpacingTagHandler extends DrawingMLTagHandler<DrawingMLCTTextSpacing> {

    public DrawingMLCTTextSpacingTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
