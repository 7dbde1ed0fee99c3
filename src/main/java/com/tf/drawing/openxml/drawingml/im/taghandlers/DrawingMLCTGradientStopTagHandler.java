package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTGradientStopTagHandler extends DrawingMLTagHandler<DrawingMLCTGradientStop> {

    public DrawingMLCTGradientStopTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
