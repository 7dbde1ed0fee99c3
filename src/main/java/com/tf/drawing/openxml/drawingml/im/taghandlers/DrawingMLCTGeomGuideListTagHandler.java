package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTGeomGuideListTagHandler extends DrawingMLTagHandler<DrawingMLCTGeomGuideList> {

    public DrawingMLCTGeomGuideListTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
