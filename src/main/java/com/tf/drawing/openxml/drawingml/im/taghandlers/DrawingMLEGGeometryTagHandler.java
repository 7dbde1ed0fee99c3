package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGGeometryTagHandler extends DrawingMLTagHandler<DrawingMLEGGeometry> {

    public DrawingMLEGGeometryTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
