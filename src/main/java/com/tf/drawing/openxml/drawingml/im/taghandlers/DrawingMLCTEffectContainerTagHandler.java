package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTEffectContainerTagHandler extends DrawingMLTagHandler<DrawingMLCTEffectContainer> {

    public DrawingMLCTEffectContainerTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
