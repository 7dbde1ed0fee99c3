/*
 * Gives a text autofit group a new, empty DrawingMLEGTextAutofit when its element starts, and
 * defines no child handlers of its own.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGTextAutofit element into its model.
 */
public final class DrawingMLEGTextAutofitTagHandler extends DrawingMLTagHandler<DrawingMLEGTextAutofit> {

    public DrawingMLEGTextAutofitTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // Created after super.start, so each start replaces any model left from an earlier
        // element.
        object = new DrawingMLEGTextAutofit();
    }
}
