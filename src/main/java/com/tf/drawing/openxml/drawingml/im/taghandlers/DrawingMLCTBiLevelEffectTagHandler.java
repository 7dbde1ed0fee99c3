/*
 * Builds a bi-level effect model at element start; its only attribute, thresh, is parsed as a
 * positive fixed percentage, and no child elements are handled.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;

/**
 * Reads a CT_BiLevelEffect element into its model.
 */
public final class DrawingMLCTBiLevelEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTBiLevelEffect> {

    public DrawingMLCTBiLevelEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTBiLevelEffect();
        if (attrs != null) {
            // thresh is optional; when it is missing, the field is left as the new model sets it
            // and the parser is skipped.
            if (attrs.getValue("thresh") != null) {
                object.thresh = DrawingMLSTPositiveFixedPercentage.createObjectFromString(attrs.getValue("thresh"));
            }
        }
    }
}
