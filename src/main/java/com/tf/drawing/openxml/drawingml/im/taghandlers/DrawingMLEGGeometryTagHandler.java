/*
 * Reads the geometry group, which takes a single custGeom or prstGeom child. The matching handler
 * is returned by getNewHandler, and notifyElementEnd stores its result as the model's object. In
 * PICTURE mode the result shape context is also kept. A preset geometry also supplies its adjust
 * value pool, which a custom geometry leaves null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import java.util.Collection;

import org.xml.sax.Attributes;

/**
 * Reads the geometry group: a custom (custGeom) or a preset (prstGeom) geometry. In PICTURE
 * mode the geometry's shape context and adjust values are kept for the shape properties.
 */
public final class DrawingMLEGGeometryTagHandler extends DrawingMLElementContainerTagHandler<DrawingMLEGGeometry> {

    /**
     * Filled only in PICTURE mode, from whichever geometry child ended.
     */
    ShapeContext shapeContext = null;

    /**
     * Set only for prstGeom in PICTURE mode; stays null for custGeom.
     */
    Collection<DrawingMLGuide> adjustValuePool = null;

    /**
     * Becomes true once a geometry handler is handed out, so only the first custGeom or prstGeom
     * child is read.
     */
    private boolean isReadObject = false;

    public DrawingMLEGGeometryTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLEGGeometry();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // After the first geometry, every name gets null, even another custGeom or prstGeom.
        if (!isReadObject) {
            if (name.compareTo("custGeom") == 0) {
                handler = new DrawingMLCTCustomGeometry2DTagHandler(context);
            } else if (name.compareTo("prstGeom") == 0) {
                handler = new DrawingMLCTPresetGeometry2DTagHandler(context);
            }
            // Names other than custGeom and prstGeom get null and do not set the flag.
            if (handler != null) {
                handler.setParent(this);
                isReadObject = true;
            }
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("custGeom") == 0) {
            DrawingMLCTCustomGeometry2DTagHandler custom = (DrawingMLCTCustomGeometry2DTagHandler) child;
            object.object = custom.getObject();
            if (context.type == DrawingMLImportContext.Type.PICTURE) {
                // A custom geometry supplies only its shape context, so adjustValuePool keeps its
                // earlier value.
                shapeContext = custom.getResultShapeContext();
            }
        } else if (name.compareTo("prstGeom") == 0) {
            DrawingMLCTPresetGeometry2DTagHandler preset = (DrawingMLCTPresetGeometry2DTagHandler) child;
            object.object = preset.getObject();
            if (context.type == DrawingMLImportContext.Type.PICTURE) {
                shapeContext = preset.getResultShapeContext();
                adjustValuePool = preset.adjustValuePool;
            }
        }
        // The base container class is notified after the model and contexts are set.
        super.notifyElementEnd(name, child);
    }
}
