/*
 * Reads a system color element. In PICTURE mode, start turns val into an RGB value through
 * SystemColorConvertor, lets a parsable lastClr override it, and stores the result as the input
 * color of msoColorContext. Each child transform is read by its own
 * DrawingMLEGColorTransformTagHandler. Its result is either merged into msoColorContext (PICTURE)
 * or appended to the model's transform list (other modes).
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.SystemColorConvertor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;

import java.awt.Color;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a system color (sysClr); the color the writer saw (lastClr) wins over the default scheme. In PICTURE mode the color and its transforms are collected in msoColorContext;
 * otherwise the model keeps them.
 */
public final class DrawingMLCTSystemColorTagHandler extends DrawingMLTagHandler<DrawingMLCTSystemColor> {

    /**
     * Created in start only for PICTURE mode; read by parents through getMSOColorContext.
     */
    MSOColorContext msoColorContext = null;

    public DrawingMLCTSystemColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public MSOColorContext getMSOColorContext() {
        return msoColorContext;
    }

    public final void start(String uri, Attributes attrs) {
        super.start(uri, attrs);
        object = new DrawingMLCTSystemColor();
        // Stays null when attrs is null or has no lastClr, leaving the converted system color in
        // place.
        String lastClr = null;
        if (attrs != null) {
            object.val = attrs.getValue("val");
            lastClr = attrs.getValue("lastClr");
        }
        if (context.type == Type.PICTURE) {
            msoColorContext = new MSOColorContext();
            int rgb = SystemColorConvertor.convert(object.val);
            if (lastClr != null) {
                try {
                    // lastClr is read as hex, for example "FF0000" gives 0xFF0000 = 16711680. A
                    // value that does not parse keeps the converted color.
                    rgb = Integer.parseInt(lastClr, 16);
                } catch (NumberFormatException e) {
                    // keeps the default of the system color
                }
            }
            // java.awt.Color(int) uses the low 24 bits as red, green and blue and makes the color
            // fully opaque.
            msoColorContext.inputColor = new MSOColor(new Color(rgb));
        }
    }

    public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {
        if (tagName.compareTo("_EG_ColorTransform") == 0) {
            if (context.type == Type.PICTURE) {
                // Needs start to have run in PICTURE mode so that msoColorContext exists.
                msoColorContext.merge(((DrawingMLEGColorTransformTagHandler) child).msoColorContext);
            } else {
                // Transforms are appended in the order their elements end, which keeps document
                // order.
                object._EG_ColorTransforms.add((DrawingMLEGColorTransform) child.getObject());
            }
        }
    }

    public final DrawingMLTagHandler getNewHandler(String tagName) {
        // A new group handler for each child element, so each transform has its own context and
        // model.
        DrawingMLEGColorTransformTagHandler transformHandler = new DrawingMLEGColorTransformTagHandler(context);
        DrawingMLTagHandler handler = transformHandler.getHandler(tagName);
        if (handler != null) {
            transformHandler.setParent(this);
            // Started under "_EG_ColorTransform", the name notifyElementEnd checks. A name the
            // group rejects returns null and the group is never started.
            transformHandler.start("_EG_ColorTransform", null);
        }
        return handler;
    }
}
