/*
 * Reads the attributes of a tile fill element into a new DrawingMLCTTileInfoProperties. algn and
 * flip are kept as raw strings, sx and sy are parsed as percentages, and tx and ty as coordinates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

/**
 * Reads a CT_TileInfoProperties element into its model.
 */
public final class DrawingMLCTTileInfoPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTTileInfoProperties> {

    public DrawingMLCTTileInfoPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTileInfoProperties();
        // Each attribute is handled on its own. An absent one, or null attrs, leaves that field as
        // the new model sets it.
        if (attrs != null) {
            if (attrs.getValue("algn") != null) {
                // algn and flip are stored unparsed, so any string value is accepted here.
                object.algn = attrs.getValue("algn");
            }
            if (attrs.getValue("flip") != null) {
                object.flip = attrs.getValue("flip");
            }
            if (attrs.getValue("sx") != null) {
                object.sx = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sx"));
            }
            if (attrs.getValue("sy") != null) {
                object.sy = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sy"));
            }
            if (attrs.getValue("tx") != null) {
                object.tx = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("tx"));
            }
            if (attrs.getValue("ty") != null) {
                object.ty = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("ty"));
            }
        }
    }
}
