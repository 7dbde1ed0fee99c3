package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletSize;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextBulletSizeTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBulletSize> {

    public DrawingMLEGTextBulletSizeTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
