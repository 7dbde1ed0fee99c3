/*
 * Imports a picture-locking element, keeping only its noChangeAspect flag in a new model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureLocking;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_PictureLocking element into its model.
 */
public final class DrawingMLCTPictureLockingTagHandler extends DrawingMLTagHandler<DrawingMLCTPictureLocking> {

    public DrawingMLCTPictureLockingTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTPictureLocking();
        if (attrs != null) {
            if (attrs.getValue("noChangeAspect") != null) {
                // Converted by the base class's stringToBoolean. A missing attribute leaves the
                // field unset, so the model can tell "absent" apart from an explicit value.
                object.noChangeAspect = stringToBoolean(attrs.getValue("noChangeAspect"));
            }
        }
    }
}
