package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTLightRigTagHandler extends DrawingMLTagHandler<DrawingMLCTLightRig> {

    public DrawingMLCTLightRigTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
