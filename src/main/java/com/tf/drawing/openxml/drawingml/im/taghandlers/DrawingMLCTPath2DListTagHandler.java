package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTPath2DListTagHandler extends DrawingMLTagHandler<DrawingMLCTPath2DList> {

    public DrawingMLCTPath2DListTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
