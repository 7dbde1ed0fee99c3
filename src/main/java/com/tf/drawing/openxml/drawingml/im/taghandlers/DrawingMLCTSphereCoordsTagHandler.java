/*
 * Reads the lat, lon and rev attributes of a sphere coordinate element into a new
 * DrawingMLCTSphereCoords, each parsed as a positive fixed angle.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

/**
 * Reads a CT_SphereCoords element into its model.
 */
public final class DrawingMLCTSphereCoordsTagHandler extends DrawingMLTagHandler<DrawingMLCTSphereCoords> {

    public DrawingMLCTSphereCoordsTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTSphereCoords();
        // With null attributes, or with an attribute absent, the matching field keeps whatever the
        // new model starts with; only present values are parsed.
        if (attrs != null) {
            if (attrs.getValue("lat") != null) {
                object.lat = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("lat"));
            }
            if (attrs.getValue("lon") != null) {
                object.lon = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("lon"));
            }
            if (attrs.getValue("rev") != null) {
                object.rev = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("rev"));
            }
        }
    }
}
