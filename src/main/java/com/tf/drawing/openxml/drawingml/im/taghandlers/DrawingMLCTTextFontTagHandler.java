/*
 * Reads the typeface attribute of a text font element into a new DrawingMLCTTextFont.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_TextFont element into its model.
 */
public final class DrawingMLCTTextFontTagHandler extends DrawingMLTagHandler<DrawingMLCTTextFont> {

    public DrawingMLCTTextFontTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTextFont();
        // With null attributes or no typeface attribute, the new model's typeface is left
        // unassigned.
        if (attrs != null) {
            if (attrs.getValue("typeface") != null) {
                object.typeface = attrs.getValue("typeface");
            }
        }
    }
}
