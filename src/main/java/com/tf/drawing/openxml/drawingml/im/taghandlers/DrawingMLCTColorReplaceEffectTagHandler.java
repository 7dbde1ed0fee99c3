/*
 * Creates a color replace effect model on each element start; the element's attributes and
 * children are not read here, so the model keeps the values it is constructed with.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorReplaceEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_ColorReplaceEffect element into its model.
 */
public final class DrawingMLCTColorReplaceEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTColorReplaceEffect> {

    public DrawingMLCTColorReplaceEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // Built after the base start runs.
        object = new DrawingMLCTColorReplaceEffect();
    }
}
