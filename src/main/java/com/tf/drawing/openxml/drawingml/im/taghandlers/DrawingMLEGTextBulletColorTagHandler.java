/*
 * Gives a bullet color group a new, empty DrawingMLEGTextBulletColor on each start, and defines no
 * handlers for child elements.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGTextBulletColor element into its model.
 */
public final class DrawingMLEGTextBulletColorTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBulletColor> {

    public DrawingMLEGTextBulletColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The model is made after the base class start runs, so a later start discards the
        // previous object.
        object = new DrawingMLEGTextBulletColor();
    }
}
