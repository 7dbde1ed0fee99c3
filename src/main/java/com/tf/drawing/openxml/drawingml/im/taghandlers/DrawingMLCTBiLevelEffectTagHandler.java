package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTBiLevelEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTBiLevelEffect> {

    public DrawingMLCTBiLevelEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
