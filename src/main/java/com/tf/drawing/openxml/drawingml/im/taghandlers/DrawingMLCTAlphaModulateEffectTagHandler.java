package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAlphaModulateEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaModulateEffect> {

    public DrawingMLCTAlphaModulateEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
