/*
 * Builds a DrawingMLEGShadeProperties for the shade group of a gradient from a single child, lin
 * or path, whichever comes first. start creates the model and, in PICTURE mode only, a
 * FillFormatContext. getNewHandler makes the matching child handler and then refuses further
 * children. notifyElementEnd stores the child's model in object.object and merges the child's
 * fillFormatContext, and its two branches differ only in the handler class they cast to.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads the shade group of a gradient: linear (lin) or path (path) shading. In PICTURE mode the
 * shading is kept in fillFormatContext.
 */
public final class DrawingMLEGShadePropertiesTagHandler extends DrawingMLElementContainerTagHandler<DrawingMLEGShadeProperties> {

    /**
     * Created in start only for the PICTURE import type; left null otherwise, which turns off
     * merging in notifyElementEnd.
     */
    FillFormatContext fillFormatContext = null;

    private boolean isReadObject = false;

    public DrawingMLEGShadePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLEGShadeProperties();
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            fillFormatContext = new FillFormatContext();
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // isReadObject is set only when a handler was actually built, so an unknown first name
        // does not block a later lin or path.
        if (!isReadObject) {
            if (name.compareTo("lin") == 0) {
                handler = new DrawingMLCTLinearShadePropertiesTagHandler(context);
            } else if (name.compareTo("path") == 0) {
                handler = new DrawingMLCTPathShadePropertiesTagHandler(context);
            }
            if (handler != null) {
                handler.setParent(this);
                isReadObject = true;
            }
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("lin") == 0) {
            object.object = child.getObject();
            if (fillFormatContext != null) {
                // The cast must match the handler class that getNewHandler builds for the same
                // name, or a ClassCastException follows.
                fillFormatContext.merge(((DrawingMLCTLinearShadePropertiesTagHandler) child).fillFormatContext);
            }
        } else if (name.compareTo("path") == 0) {
            object.object = child.getObject();
            if (fillFormatContext != null) {
                fillFormatContext.merge(((DrawingMLCTPathShadePropertiesTagHandler) child).fillFormatContext);
            }
        }
        super.notifyElementEnd(name, child);
    }
}
