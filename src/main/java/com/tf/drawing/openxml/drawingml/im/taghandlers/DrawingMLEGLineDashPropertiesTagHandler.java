package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a EGLineDashProperties element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLEGLineDashPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLEGLineDashProperties> {

    public DrawingMLEGLineDashPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLEGLineDashProperties();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (handler == null && name.compareTo("object") == 0) {
            handler = new DrawingMLCTPresetLineDashPropertiesTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("object") == 0) {
            object.object = (DrawingMLCTPresetLineDashProperties) child.getObject();
        }
    }
}
