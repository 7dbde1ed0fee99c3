/*
 * Builds a bevel model at element start from three optional attributes: height h and width w,
 * parsed as positive coordinates, and the preset name prst, kept as raw text.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

/**
 * Reads a CT_Bevel element into its model.
 */
public final class DrawingMLCTBevelTagHandler extends DrawingMLTagHandler<DrawingMLCTBevel> {

    public DrawingMLCTBevelTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTBevel();
        // attrs is null-checked because handlers can be started with no attributes, as the color
        // choice group handlers elsewhere are started with null.
        if (attrs != null) {
            if (attrs.getValue("h") != null) {
                object.h = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs.getValue("h"));
            }
            if (attrs.getValue("prst") != null) {
                // prst is stored unparsed, so any preset name passes through unchanged.
                object.prst = attrs.getValue("prst");
            }
            if (attrs.getValue("w") != null) {
                object.w = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs.getValue("w"));
            }
        }
    }
}
