package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextTabStopList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTTextTabStopListTagHandler extends DrawingMLTagHandler<DrawingMLCTTextTabStopList> {

    public DrawingMLCTTextTabStopListTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
