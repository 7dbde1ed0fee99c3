package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTSphereCoordsTagHandler extends DrawingMLTagHandler<DrawingMLCTSphereCoords> {

    public DrawingMLCTSphereCoordsTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
