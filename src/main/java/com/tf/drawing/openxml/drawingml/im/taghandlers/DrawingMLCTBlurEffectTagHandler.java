package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTBlurEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTBlurEffect> {

    public DrawingMLCTBlurEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
