package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPoint2DTagHandler extends DrawingMLTagHandler<DrawingMLCTPoint2D> {

    public DrawingMLCTPoint2DTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
