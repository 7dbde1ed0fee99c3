/*
 * Gives a bullet group a new, empty DrawingMLEGTextBullet when its element starts, and defines no
 * child handlers.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBullet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGTextBullet element into its model.
 */
public final class DrawingMLEGTextBulletTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBullet> {

    public DrawingMLEGTextBulletTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The model is made after super.start, so each start replaces any earlier object.
        object = new DrawingMLEGTextBullet();
    }
}
