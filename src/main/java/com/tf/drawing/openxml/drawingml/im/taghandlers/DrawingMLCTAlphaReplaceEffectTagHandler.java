package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaReplaceEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAlphaReplaceEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaReplaceEffect> {

    public DrawingMLCTAlphaReplaceEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
