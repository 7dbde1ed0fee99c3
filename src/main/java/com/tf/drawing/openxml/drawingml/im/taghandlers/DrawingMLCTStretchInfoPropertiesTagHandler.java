/*
 * Builds the model for a stretch fill. The only child taken is fillRect, which a
 * DrawingMLCTRelativeRectTagHandler reads and which is stored on the model when it ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_StretchInfoProperties element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTStretchInfoPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTStretchInfoProperties> {

    public DrawingMLCTStretchInfoPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTStretchInfoProperties();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // Any name other than fillRect gets null, so this handler takes no other child.
        if (handler == null && name.compareTo("fillRect") == 0) {
            handler = new DrawingMLCTRelativeRectTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("fillRect") == 0) {
            // A second fillRect would replace the first, since the field is overwritten on each
            // end.
            object.fillRect = (DrawingMLCTRelativeRect) child.getObject();
        }
    }
}
