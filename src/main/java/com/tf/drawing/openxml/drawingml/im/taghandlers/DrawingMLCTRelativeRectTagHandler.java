/*
 * Imports a relative rectangle by parsing its b, l, r and t attributes as percentages into a new
 * model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

/**
 * Reads a CT_RelativeRect element into its model.
 */
public final class DrawingMLCTRelativeRectTagHandler extends DrawingMLTagHandler<DrawingMLCTRelativeRect> {

    public DrawingMLCTRelativeRectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTRelativeRect();
        if (attrs != null) {
            if (attrs.getValue("b") != null) {
                // Each edge is parsed only when present, so an omitted edge leaves its field
                // unset, not zero. Parsing is left to
                // DrawingMLSTPercentage.createObjectFromString.
                object.b = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("b"));
            }
            if (attrs.getValue("l") != null) {
                object.l = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("l"));
            }
            if (attrs.getValue("r") != null) {
                object.r = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("r"));
            }
            if (attrs.getValue("t") != null) {
                object.t = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("t"));
            }
        }
    }
}
