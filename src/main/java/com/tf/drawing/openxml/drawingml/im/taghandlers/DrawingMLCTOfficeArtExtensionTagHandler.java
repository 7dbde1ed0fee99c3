/*
 * Imports an extension element by keeping its uri attribute in a new model; the extension's
 * content is not read.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_OfficeArtExtension element into its model.
 */
public final class DrawingMLCTOfficeArtExtensionTagHandler extends DrawingMLTagHandler<DrawingMLCTOfficeArtExtension> {

    public DrawingMLCTOfficeArtExtensionTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTOfficeArtExtension();
        if (attrs != null) {
            if (attrs.getValue("uri") != null) {
                // Kept as the raw string with no check on its form; a missing uri leaves the field
                // unset.
                object.uri = attrs.getValue("uri");
            }
        }
    }
}
