/*
 * Imports a prstClr element in one of two modes, chosen by context.type. In PICTURE mode, start
 * resolves the preset name to an RGB MSOColor in msoColorContext, and each child transform's
 * context is merged into it. Otherwise the model keeps the name and appends each child transform
 * model to its list. Transforms arrive through a DrawingMLEGColorTransformTagHandler wrapper that
 * getNewHandler starts under the name "_EG_ColorTransform", the name notifyElementEnd matches.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PresetColorConvertor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;

import java.awt.Color;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a preset color (prstClr). In PICTURE mode the color and its transforms are collected in msoColorContext;
 * otherwise the model keeps them.
 */
public final class DrawingMLCTPresetColorTagHandler extends DrawingMLTagHandler<DrawingMLCTPresetColor> {

    /**
     * Set only by start in PICTURE mode; it stays null in any other mode.
     */
    MSOColorContext msoColorContext = null;

    public DrawingMLCTPresetColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public MSOColorContext getMSOColorContext() {
        return msoColorContext;
    }

    public final void start(String uri, Attributes attrs) {
        super.start(uri, attrs);
        object = new DrawingMLCTPresetColor();
        if (attrs != null) {
            // Copied even when missing, so val can be null.
            object.val = attrs.getValue("val");
        }
        if (context.type == Type.PICTURE) {
            msoColorContext = new MSOColorContext();
            // The converter's int goes to Color(int), which reads it as 0xRRGGBB and makes the
            // color fully opaque.
            msoColorContext.inputColor = new MSOColor(new Color(PresetColorConvertor.convert(object.val)));
        }
    }

    public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {
        // Only the wrapper created in getNewHandler ends under this synthetic name; other endings
        // are ignored.
        if (tagName.compareTo("_EG_ColorTransform") == 0) {
            if (context.type == Type.PICTURE) {
                // Relies on msoColorContext having been built by start, which happens in PICTURE
                // mode only.
                msoColorContext.merge(((DrawingMLEGColorTransformTagHandler) child).msoColorContext);
            } else {
                object._EG_ColorTransforms.add((DrawingMLEGColorTransform) child.getObject());
            }
        }
    }

    /**
     * Asks a new transform wrapper for the handler of tagName. When one exists, the wrapper is
     * linked under this handler and started, so its ending reports back here. An unknown tag
     * returns null and the wrapper is discarded.
     */
    public final DrawingMLTagHandler getNewHandler(String tagName) {
        DrawingMLEGColorTransformTagHandler transformHandler = new DrawingMLEGColorTransformTagHandler(context);
        DrawingMLTagHandler handler = transformHandler.getHandler(tagName);
        if (handler != null) {
            transformHandler.setParent(this);
            transformHandler.start("_EG_ColorTransform", null);
        }
        return handler;
    }
}
