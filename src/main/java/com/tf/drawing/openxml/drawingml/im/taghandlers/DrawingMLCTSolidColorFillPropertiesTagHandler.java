package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLCTSolidColorFillPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTSolidColorFillProperties> {

    public DrawingMLCTSolidColorFillPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
