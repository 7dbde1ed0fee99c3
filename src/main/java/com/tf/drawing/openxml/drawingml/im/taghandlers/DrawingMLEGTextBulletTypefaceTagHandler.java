/*
 * Gives a bullet typeface group a new, empty DrawingMLEGTextBulletTypeface when its element
 * starts, and defines no handlers for child elements.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletTypeface;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGTextBulletTypeface element into its model.
 */
public final class DrawingMLEGTextBulletTypefaceTagHandler extends DrawingMLTagHandler<DrawingMLEGTextBulletTypeface> {

    public DrawingMLEGTextBulletTypefaceTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The model is made after the base class start runs, so a later start discards the
        // previous object.
        object = new DrawingMLEGTextBulletTypeface();
    }
}
