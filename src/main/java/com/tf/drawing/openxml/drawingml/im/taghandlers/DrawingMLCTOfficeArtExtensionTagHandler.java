package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTOfficeArtExtensionTagHandler extends DrawingMLTagHandler<DrawingMLCTOfficeArtExtension> {

    public DrawingMLCTOfficeArtExtensionTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
