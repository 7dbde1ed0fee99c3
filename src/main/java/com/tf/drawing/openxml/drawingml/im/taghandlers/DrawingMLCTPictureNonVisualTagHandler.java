/*
 * Imports the non-visual part of a picture. start creates an empty model. getNewHandler hands
 * cNvPr and cNvPicPr to their own handlers, and notifyElementEnd stores each child's finished
 * model in the matching field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualPictureProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_PictureNonVisual element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTPictureNonVisualTagHandler extends DrawingMLTagHandler<DrawingMLCTPictureNonVisual> {

    public DrawingMLCTPictureNonVisualTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTPictureNonVisual();
    }

    /**
     * Each name match creates and links a new child handler. Any other name returns null, so those
     * children are not read.
     */
    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (handler == null && name.compareTo("cNvPr") == 0) {
            handler = new DrawingMLCTNonVisualDrawingPropsTagHandler(context);
            handler.setParent(this);
        }
        if (handler == null && name.compareTo("cNvPicPr") == 0) {
            handler = new DrawingMLCTNonVisualPicturePropertiesTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        // Casts each child's getObject result to the field's type. A repeated child overwrites the
        // value the earlier one stored.
        if (name.compareTo("cNvPr") == 0) {
            object.cNvPr = (DrawingMLCTNonVisualDrawingProps) child.getObject();
        }
        if (name.compareTo("cNvPicPr") == 0) {
            object.cNvPicPr = (DrawingMLCTNonVisualPictureProperties) child.getObject();
        }
    }
}
