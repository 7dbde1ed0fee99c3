/*
 * Creates an effect container model whenever its element starts; this class reads no attributes
 * and handles no children, so the model keeps its constructed values.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_EffectContainer element into its model.
 */
public final class DrawingMLCTEffectContainerTagHandler extends DrawingMLTagHandler<DrawingMLCTEffectContainer> {

    public DrawingMLCTEffectContainerTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // Made after the base start; attrs is ignored.
        object = new DrawingMLCTEffectContainer();
    }
}
