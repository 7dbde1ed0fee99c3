/*
 * Builds an alpha modulate fixed effect model when the element starts, reading its single amt
 * attribute as a positive percentage; no child elements are handled here.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;

/**
 * Reads a CT_AlphaModulateFixedEffect element into its model.
 */
public final class DrawingMLCTAlphaModulateFixedEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTAlphaModulateFixedEffect> {

    public DrawingMLCTAlphaModulateFixedEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTAlphaModulateFixedEffect();
        if (attrs != null) {
            // amt is optional: when it is absent, the field keeps whatever the new model gives it,
            // and the percentage parser is not called.
            if (attrs.getValue("amt") != null) {
                object.amt = DrawingMLSTPositivePercentage.createObjectFromString(attrs.getValue("amt"));
            }
        }
    }
}
