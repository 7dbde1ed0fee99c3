package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTOfficeArtExtensionListTagHandler extends DrawingMLTagHandler<DrawingMLCTOfficeArtExtensionList> {

    public DrawingMLCTOfficeArtExtensionListTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
