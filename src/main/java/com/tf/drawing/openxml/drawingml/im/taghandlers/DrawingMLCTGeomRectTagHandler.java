/*
 * Builds a geometry rectangle model at element start from its four optional edge attributes l, t,
 * r and b, each parsed as an adjustable coordinate, which can be a number or a guide name.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import org.xml.sax.Attributes;

/**
 * Reads a CT_GeomRect element into its model.
 */
public final class DrawingMLCTGeomRectTagHandler extends DrawingMLTagHandler<DrawingMLCTGeomRect> {

    public DrawingMLCTGeomRectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTGeomRect();
        if (attrs != null) {
            // Each edge is set only when present, so a missing edge keeps the value the new model
            // starts with; the order b, l, r, t does not matter, since the fields are independent.
            if (attrs.getValue("b") != null) {
                object.b = DrawingMLSTAdjCoordinate.createObjectFromString(attrs.getValue("b"));
            }
            if (attrs.getValue("l") != null) {
                object.l = DrawingMLSTAdjCoordinate.createObjectFromString(attrs.getValue("l"));
            }
            if (attrs.getValue("r") != null) {
                object.r = DrawingMLSTAdjCoordinate.createObjectFromString(attrs.getValue("r"));
            }
            if (attrs.getValue("t") != null) {
                object.t = DrawingMLSTAdjCoordinate.createObjectFromString(attrs.getValue("t"));
            }
        }
    }
}
