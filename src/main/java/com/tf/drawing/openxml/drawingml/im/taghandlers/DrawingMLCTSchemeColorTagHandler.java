/*
 * Imports a schemeClr element in one of two modes, chosen by context.type. In PICTURE mode, start
 * records the scheme slot in a DrawingMLMSOColor inside msoColorContext, and child transforms are
 * merged into that context. Otherwise the model keeps val and collects the transform models
 * through addEGColorTransform. Transforms come through a DrawingMLEGColorTransformTagHandler
 * wrapper started as "_EG_ColorTransform". Unlike the other color handlers, the class and start
 * are not final, so subclasses can change how start works; the other two methods stay final.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a scheme color (schemeClr). In PICTURE mode the color and its transforms are collected in msoColorContext;
 * otherwise the model keeps them.
 */
public class DrawingMLCTSchemeColorTagHandler extends DrawingMLTagHandler<DrawingMLCTSchemeColor> {

    /**
     * Protected so subclasses can read or replace it. It is built only by start in PICTURE mode.
     */
    protected MSOColorContext msoColorContext = null;

    public DrawingMLCTSchemeColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public MSOColorContext getMSOColorContext() {
        return msoColorContext;
    }

    public void start(String uri, Attributes attrs) {
        super.start(uri, attrs);
        object = new DrawingMLCTSchemeColor();
        // val is copied only when present, so an earlier model's value can't leak in, because the
        // model is new anyway.
        if (attrs != null && attrs.getValue("val") != null) {
            object.val = attrs.getValue("val");
        }
        if (context.type == Type.PICTURE) {
            msoColorContext = new MSOColorContext();
            // Without val, the context has no input color, and only transforms get merged into it.
            if (object.val != null) {
                // A scheme color keeps its slot; it is resolved when the shape is drawn.
                DrawingMLMSOColor color = new DrawingMLMSOColor(0);
                color.setType(8);
                // The scheme name goes through DrawingMLSchemeColorGetter's
                // convertColorSchemeIndex, and the result is stored as the color's value alongside
                // the type set above.
                color.setValue(new DrawingMLSchemeColorGetter().convertColorSchemeIndex(object.val));
                msoColorContext.inputColor = color;
            }
        }
    }

    public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {
        // Other endings are ignored; only the wrapper from getNewHandler ends under this name.
        if (tagName.compareTo("_EG_ColorTransform") == 0) {
            if (context.type == Type.PICTURE) {
                msoColorContext.merge(((DrawingMLEGColorTransformTagHandler) child).msoColorContext);
            } else {
                // Goes through the model's addEGColorTransform rather than touching its list
                // directly, unlike the preset and HSL handlers.
                object.addEGColorTransform((DrawingMLEGColorTransform) child.getObject());
            }
        }
    }

    /**
     * Asks a new transform wrapper for the handler of tagName. When one exists, the wrapper is
     * linked and started so its ending reports back here. An unknown tag returns null and creates
     * no handler.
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
