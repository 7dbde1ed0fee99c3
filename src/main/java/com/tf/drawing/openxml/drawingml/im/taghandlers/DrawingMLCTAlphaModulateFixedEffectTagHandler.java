package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAlphaModulateFixedEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaModulateFixedEffect> {

    public DrawingMLCTAlphaModulateFixedEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
