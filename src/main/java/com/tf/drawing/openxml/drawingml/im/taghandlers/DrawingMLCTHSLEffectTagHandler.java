package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHSLEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTHSLEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTHSLEffect> {

    public DrawingMLCTHSLEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
