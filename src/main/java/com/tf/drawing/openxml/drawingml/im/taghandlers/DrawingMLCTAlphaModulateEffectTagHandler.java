/*
 * Starts an alpha modulate effect model for the element; this class reads no attributes and
 * defines no child handling, so the model keeps its constructed values.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_AlphaModulateEffect element into its model.
 */
public final class DrawingMLCTAlphaModulateEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaModulateEffect> {

    public DrawingMLCTAlphaModulateEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // Set after super.start, so the base step runs first.
        object = new DrawingMLCTAlphaModulateEffect();
    }
}
