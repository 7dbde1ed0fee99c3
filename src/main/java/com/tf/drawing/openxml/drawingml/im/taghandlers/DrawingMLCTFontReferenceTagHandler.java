package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontReference;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTFontReferenceTagHandler extends DrawingMLTagHandler<DrawingMLCTFontReference> {

    public DrawingMLCTFontReferenceTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
