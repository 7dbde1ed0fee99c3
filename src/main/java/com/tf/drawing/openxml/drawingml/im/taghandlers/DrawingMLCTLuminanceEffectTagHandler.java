/*
 * Imports a luminance-effect element by parsing its bright and contrast attributes as fixed
 * percentages into a new model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

import org.xml.sax.Attributes;

/**
 * Reads a CT_LuminanceEffect element into its model.
 */
public final class DrawingMLCTLuminanceEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTLuminanceEffect> {

    public DrawingMLCTLuminanceEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTLuminanceEffect();
        if (attrs != null) {
            // Each attribute is parsed only when present, so a missing bright or contrast leaves
            // its field unset rather than zero. Parsing is left to
            // DrawingMLSTFixedPercentage.createObjectFromString.
            if (attrs.getValue("bright") != null) {
                object.bright = DrawingMLSTFixedPercentage.createObjectFromString(attrs.getValue("bright"));
            }
            if (attrs.getValue("contrast") != null) {
                object.contrast = DrawingMLSTFixedPercentage.createObjectFromString(attrs.getValue("contrast"));
            }
        }
    }
}
