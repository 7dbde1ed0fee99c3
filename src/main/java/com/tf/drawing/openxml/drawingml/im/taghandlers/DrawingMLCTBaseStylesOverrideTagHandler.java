package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStylesOverride;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTBaseStylesOverrideTagHandler extends DrawingMLTagHandler<DrawingMLCTBaseStylesOverride> {

    public DrawingMLCTBaseStylesOverrideTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
