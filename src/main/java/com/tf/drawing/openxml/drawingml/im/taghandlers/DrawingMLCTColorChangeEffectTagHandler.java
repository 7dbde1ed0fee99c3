package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorChangeEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTColorChangeEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTColorChangeEffect> {

    public DrawingMLCTColorChangeEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
