/*
 * Creates an empty preset text-shape model for each element it starts, without reading attributes
 * or children.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_PresetTextShape element into its model.
 */
public final class DrawingMLCTPresetTextShapeTagHandler extends DrawingMLTagHandler<DrawingMLCTPresetTextShape> {

    public DrawingMLCTPresetTextShapeTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // A new model on every start, so a reused handler never returns an earlier element's
        // model.
        object = new DrawingMLCTPresetTextShape();
    }
}
