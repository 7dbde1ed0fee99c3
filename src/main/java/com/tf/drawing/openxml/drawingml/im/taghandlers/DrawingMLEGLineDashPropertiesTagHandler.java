/*
 * Builds a DrawingMLEGLineDashProperties for the dash group of a line from the first prstDash
 * child, whose handler it creates. start makes a fresh model and, only when the import context
 * type is PICTURE, a LineFormatContext. When prstDash ends, notifyElementEnd stores the child's
 * model and merges the child's own lineFormatContext into this one.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads the dash group of a line: a preset dash (prstDash). In PICTURE mode the dash is kept in
 * lineFormatContext.
 */
public final class DrawingMLEGLineDashPropertiesTagHandler extends DrawingMLElementContainerTagHandler<DrawingMLEGLineDashProperties> {

    /**
     * Null unless start ran in PICTURE mode, and notifyElementEnd checks it before merging.
     */
    LineFormatContext lineFormatContext = null;

    /**
     * Set once the prstDash handler is handed out, so getNewHandler returns null for a second
     * prstDash or any other child.
     */
    private boolean isReadObject = false;

    public DrawingMLEGLineDashPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLEGLineDashProperties();
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            lineFormatContext = new LineFormatContext();
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (!isReadObject && name.compareTo("prstDash") == 0) {
            handler = new DrawingMLCTPresetLineDashPropertiesTagHandler(context);
            handler.setParent(this);
            isReadObject = true;
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("prstDash") == 0) {
            // The casts expect the child to be the DrawingMLCTPresetLineDashPropertiesTagHandler
            // made in getNewHandler; any other name skips this block and only goes to the
            // superclass.
            object.object = (DrawingMLCTPresetLineDashProperties) child.getObject();
            if (lineFormatContext != null) {
                lineFormatContext.merge(((DrawingMLCTPresetLineDashPropertiesTagHandler) child).lineFormatContext);
            }
        }
        super.notifyElementEnd(name, child);
    }
}
