/*
 * Collects the cxn children of a connection site list, each read by its own site handler. start
 * makes the model and two empty lists; getNewHandler makes a site handler for each cxn and links
 * it to this list; when that child ends, notifyElementEnd turns it into a location point and an
 * angle argument in PICTURE mode, or else adds its model to the list model. start must run before
 * any child ends, since the lists and model are null until then.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.DrawingMLArgumentPoint;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.util.ArrayList;
import java.util.Collection;

import org.xml.sax.Attributes;

/**
 * Reads a connection site list (cxnLst). In PICTURE mode each site's location and angle are
 * collected as formula arguments; otherwise the model keeps the sites.
 */
public final class DrawingMLCTConnectionSiteListTagHandler extends DrawingMLTagHandler<DrawingMLCTConnectionSiteList> {

    /**
     * Site locations in document order, filled only in PICTURE mode; entry i pairs with entry i of
     * connectionAngles, since both are added together.
     */
    Collection<DrawingMLArgumentPoint> connectionSites = null;

    Collection<DrawingMLArgument> connectionAngles = null;

    public DrawingMLCTConnectionSiteListTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTConnectionSiteList();
        connectionSites = new ArrayList<DrawingMLArgumentPoint>();
        connectionAngles = new ArrayList<DrawingMLArgument>();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // Any other child name returns null, so that element gets no handler here.
        if (name.compareTo("cxn") == 0) {
            handler = new DrawingMLCTConnectionSiteTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("cxn") == 0) {
            DrawingMLCTConnectionSiteTagHandler site = (DrawingMLCTConnectionSiteTagHandler) child;
            if (context.type == DrawingMLImportContext.Type.PICTURE) {
                connectionSites.add(site.generateLocation());
                connectionAngles.add(site.generateAngle());
            } else {
                object.addCxn(site.getObject());
            }
        }
    }
}
