/*
 * Imports a lightRig element. Its dir and rig attributes are copied on start. Only a rot child
 * gets a handler, and its sphere-coordinates model is stored on the light rig when that child
 * ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_LightRig element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTLightRigTagHandler extends DrawingMLTagHandler<DrawingMLCTLightRig> {

    public DrawingMLCTLightRigTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTLightRig();
        // dir and rig are kept as the raw attribute strings, with no check against the allowed
        // values.
        if (attrs != null) {
            if (attrs.getValue("dir") != null) {
                object.dir = attrs.getValue("dir");
            }
            if (attrs.getValue("rig") != null) {
                object.rig = attrs.getValue("rig");
            }
        }
    }

    /**
     * Returns null for any name other than rot, so other children of the rig get no handler.
     */
    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (handler == null && name.compareTo("rot") == 0) {
            handler = new DrawingMLCTSphereCoordsTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        // Takes the finished model from the rot handler that getNewHandler created.
        if (name.compareTo("rot") == 0) {
            object.rot = (DrawingMLCTSphereCoords) child.getObject();
        }
    }
}
