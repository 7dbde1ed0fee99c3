/*
 * Creates an alpha replace effect model whenever the element starts; neither attributes nor
 * children are read by this class, so the model keeps its constructed values.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaReplaceEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_AlphaReplaceEffect element into its model.
 */
public final class DrawingMLCTAlphaReplaceEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaReplaceEffect> {

    public DrawingMLCTAlphaReplaceEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // A new model for each start, made after the base start call.
        object = new DrawingMLCTAlphaReplaceEffect();
    }
}
