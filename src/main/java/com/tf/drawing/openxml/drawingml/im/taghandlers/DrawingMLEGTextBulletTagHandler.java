package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBullet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGTextBulletTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBullet> {

    public DrawingMLEGTextBulletTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
