package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTLuminanceEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTLuminanceEffect> {

    public DrawingMLCTLuminanceEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
