package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTNonVisualDrawingPropsTagHandler extends DrawingMLTagHandler<DrawingMLCTNonVisualDrawingProps> {

    public DrawingMLCTNonVisualDrawingPropsTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
