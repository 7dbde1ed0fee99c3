package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_ConnectionSiteList element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTConnectionSiteListTagHandler extends DrawingMLTagHandler<DrawingMLCTConnectionSiteList> {

    public DrawingMLCTConnectionSiteListTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTConnectionSiteList();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (handler == null && name.compareTo("cxn") == 0) {
            handler = new DrawingMLCTConnectionSiteTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("cxn") == 0) {
            object.addCxn((DrawingMLCTConnectionSite) child.getObject());
        }
    }
}
