package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaInverseEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAlphaInverseEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaInverseEffect> {

    public DrawingMLCTAlphaInverseEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
