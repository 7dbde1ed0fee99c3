package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAdjPoint2DTagHandler extends DrawingMLTagHandler<DrawingMLCTAdjPoint2D> {

    public DrawingMLCTAdjPoint2DTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
