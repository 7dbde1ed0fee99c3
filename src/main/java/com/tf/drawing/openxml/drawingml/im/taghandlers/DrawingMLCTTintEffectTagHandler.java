package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTintEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTintEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTTintEffect> {

    public DrawingMLCTTintEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
