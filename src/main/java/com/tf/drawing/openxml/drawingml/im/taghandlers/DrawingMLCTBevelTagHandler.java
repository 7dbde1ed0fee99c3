package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTBevelTagHandler extends DrawingMLTagHandler<DrawingMLCTBevel> {

    public DrawingMLCTBevelTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
