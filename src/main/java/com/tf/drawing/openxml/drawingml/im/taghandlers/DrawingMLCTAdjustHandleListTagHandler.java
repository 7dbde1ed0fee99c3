package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTAdjustHandleListTagHandler extends DrawingMLTagHandler<DrawingMLCTAdjustHandleList> {

    public DrawingMLCTAdjustHandleListTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
