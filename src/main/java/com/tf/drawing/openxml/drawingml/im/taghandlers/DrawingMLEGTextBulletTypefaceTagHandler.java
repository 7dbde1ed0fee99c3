package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletTypeface;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextBulletTypefaceTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBulletTypeface> {

    public DrawingMLEGTextBulletTypefaceTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
