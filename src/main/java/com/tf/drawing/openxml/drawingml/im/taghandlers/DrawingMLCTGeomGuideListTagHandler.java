/*
 * Collects the gd children of a guide list, each read by a guide handler made in getNewHandler. On
 * each child end, PICTURE mode keeps the handler's parsed guide in formulaPool, while other modes
 * add the guide model to the list model. Guides that come back null are skipped in either mode.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.util.ArrayList;
import java.util.Collection;

import org.xml.sax.Attributes;

/**
 * Reads a guide list (avLst or gdLst). In PICTURE mode the guides are collected, with their
 * formulas parsed, in formulaPool; otherwise the model keeps them.
 */
public final class DrawingMLCTGeomGuideListTagHandler extends DrawingMLTagHandler<DrawingMLCTGeomGuideList> {

    /**
     * Guides in document order, filled only in PICTURE mode; empty but non-null after start.
     */
    Collection<DrawingMLGuide> formulaPool = null;

    public DrawingMLCTGeomGuideListTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTGeomGuideList();
        formulaPool = new ArrayList<DrawingMLGuide>();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // Only gd children get a handler; others get null.
        if (name.compareTo("gd") == 0) {
            handler = new DrawingMLCTGeomGuideTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("gd") == 0) {
            DrawingMLCTGeomGuideTagHandler guideHandler = (DrawingMLCTGeomGuideTagHandler) child;
            if (context.type == DrawingMLImportContext.Type.PICTURE) {
                if (guideHandler.guide != null) {
                    formulaPool.add(guideHandler.guide);
                }
            } else if (guideHandler.getObject() != null) {
                object.addGd(guideHandler.getObject());
            }
        }
    }
}
