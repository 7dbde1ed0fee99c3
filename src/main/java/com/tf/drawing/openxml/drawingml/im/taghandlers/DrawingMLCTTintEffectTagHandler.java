/*
 * Reads the hue and amt attributes of a tint effect into a new DrawingMLCTTintEffect. hue is
 * parsed as a positive fixed angle and amt as a fixed percentage.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTintEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

/**
 * Reads a CT_TintEffect element into its model.
 */
public final class DrawingMLCTTintEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTTintEffect> {

    public DrawingMLCTTintEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTintEffect();
        // Absent attributes, or null attrs, leave the matching fields unassigned.
        if (attrs != null) {
            if (attrs.getValue("hue") != null) {
                object.hue = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("hue"));
            }
            if (attrs.getValue("amt") != null) {
                object.amt = DrawingMLSTFixedPercentage.createObjectFromString(attrs.getValue("amt"));
            }
        }
    }
}
