package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorReplaceEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTColorReplaceEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTColorReplaceEffect> {

    public DrawingMLCTColorReplaceEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
