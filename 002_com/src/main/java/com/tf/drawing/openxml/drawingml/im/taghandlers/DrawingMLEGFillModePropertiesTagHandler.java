/*
 * Reads the fill mode of a DrawingML element, where the first tile or stretch child is parsed by
 * its own handler and collected when that child ends. For pictures, the result goes into a
 * FillFormatContext that start creates. For other import types, it becomes the single child object
 * of the DrawingMLEGFillModeProperties that start also creates. start must come before the other
 * calls, because both outputs are made there.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLEGFillModePropertiesTagHandler extends
        DrawingMLElementContainerTagHandler<DrawingMLEGFillModeProperties> {

    /** The fill format context. */
    FillFormatContext fillFormatContext = null;
    /** Whether a child element has already been read. */
    private boolean   isReadObject      = false;

    /**
     * Instantiates a new drawing ml eg fill mode properties tag handler.
     * 
     * @param context the context
     */
    public DrawingMLEGFillModePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void start(String qName, Attributes attributes) {

        super.start(qName, attributes);

        object = new DrawingMLEGFillModeProperties();

        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            fillFormatContext = new FillFormatContext();
        }
    }

    /**
     * Hands out a handler for the first tile or stretch child only; after isReadObject is set, and
     * for unknown names, the result is null. The handler is parented to this so its end comes back
     * to notifyElementEnd.
     */
    @Override
    public final DrawingMLTagHandler getNewHandler(String name) {

        DrawingMLTagHandler handler = null;
        if (isReadObject == false) {
            if (name.compareTo("tile") == 0) {
                DrawingMLCTTileInfoPropertiesTagHandler tileHandler = new DrawingMLCTTileInfoPropertiesTagHandler(context);
                handler = tileHandler;
                tileHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("stretch") == 0) {
                DrawingMLCTStretchInfoPropertiesTagHandler stretchHandler = new DrawingMLCTStretchInfoPropertiesTagHandler(context);
                handler = stretchHandler;
                stretchHandler.setParent(this);
                isReadObject = true;
            }
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {

        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            if (name.compareTo("tile") == 0) {
                // Only a tile sets a fill type, here 2, before its tile info is stored; a stretch
                // child stores its stretch info and leaves the fill type untouched.
                fillFormatContext.setFillType(2);
                DrawingMLCTTileInfoProperties info = (DrawingMLCTTileInfoProperties) handler.getObject();
                fillFormatContext.setTileInfo(info);
            } else if (name.compareTo("stretch") == 0) {
                DrawingMLCTStretchInfoProperties info = (DrawingMLCTStretchInfoProperties) handler.getObject();
                fillFormatContext.setStretchInfo(info);
            }
        } else {
            // Outside picture mode the child's parsed object replaces object.object, which then
            // holds either tile or stretch info.
            if (name.compareTo("tile") == 0) {
                object.object = (DrawingMLCTTileInfoProperties) handler.getObject();
            } else if (name.compareTo("stretch") == 0) {
                object.object = (DrawingMLCTStretchInfoProperties) handler.getObject();
            }
        }
        // The base class is told of the end only after the child's result has been taken.
        super.notifyElementEnd(name, handler);
    }
}
