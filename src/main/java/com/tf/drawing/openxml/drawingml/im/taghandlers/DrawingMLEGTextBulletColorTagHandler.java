package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextBulletColorTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBulletColor> {

    public DrawingMLEGTextBulletColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
