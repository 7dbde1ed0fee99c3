package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaBiLevelEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAlphaBiLevelEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaBiLevelEffect> {

    public DrawingMLCTAlphaBiLevelEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
