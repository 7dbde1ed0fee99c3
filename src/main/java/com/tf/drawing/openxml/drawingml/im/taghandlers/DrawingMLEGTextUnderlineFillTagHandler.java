/*
 * Gives an underline fill group a new, empty DrawingMLEGTextUnderlineFill on each start, and
 * defines no handlers for child elements.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineFill;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGTextUnderlineFill element into its model.
 */
public final class DrawingMLEGTextUnderlineFillTagHandler extends DrawingMLTagHandler<DrawingMLEGTextUnderlineFill> {

    public DrawingMLEGTextUnderlineFillTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The model is made after the base class start runs, so a later start discards the
        // previous object.
        object = new DrawingMLEGTextUnderlineFill();
    }
}
