/*
 * Imports the non-visual drawing properties of a shape or picture: id, hidden, descr and name go
 * into a new model. It has no child handlers.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;

import org.xml.sax.Attributes;

/**
 * Reads a CT_NonVisualDrawingProps element into its model.
 */
public final class DrawingMLCTNonVisualDrawingPropsTagHandler extends DrawingMLTagHandler<DrawingMLCTNonVisualDrawingProps> {

    public DrawingMLCTNonVisualDrawingPropsTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTNonVisualDrawingProps();
        if (attrs != null) {
            if (attrs.getValue("id") != null) {
                // id goes through the drawing-element-id simple type, while descr and name below
                // stay raw strings. Each field is set only when its attribute is present.
                object.id = DrawingMLSTDrawingElementId.createObjectFromString(attrs.getValue("id"));
            }
            if (attrs.getValue("hidden") != null) {
                // hidden is turned into a boolean by the base class's stringToBoolean.
                object.hidden = stringToBoolean(attrs.getValue("hidden"));
            }
            if (attrs.getValue("descr") != null) {
                object.descr = attrs.getValue("descr");
            }
            if (attrs.getValue("name") != null) {
                object.name = attrs.getValue("name");
            }
        }
    }
}
