/*
 * Gives an underline line group a new, empty DrawingMLEGTextUnderlineLine on each start, and
 * defines no handlers for child elements.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineLine;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGTextUnderlineLine element into its model.
 */
public final class DrawingMLEGTextUnderlineLineTagHandler extends DrawingMLTagHandler<DrawingMLEGTextUnderlineLine> {

    public DrawingMLEGTextUnderlineLineTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The model is made after the base class start runs, so a later start discards the
        // previous object.
        object = new DrawingMLEGTextUnderlineLine();
    }
}
