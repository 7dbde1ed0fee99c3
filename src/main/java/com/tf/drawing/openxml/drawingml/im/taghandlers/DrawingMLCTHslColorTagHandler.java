/*
 * Imports an hslClr element in one of two modes, chosen by context.type. In PICTURE mode, start
 * turns hue, saturation and luminance into an RGB MSOColor in msoColorContext, and each child
 * transform's context is merged into it. In any other mode, the parsed model keeps the attributes,
 * and each child transform model is appended to its list. Child transforms come through a
 * DrawingMLEGColorTransformTagHandler wrapper that getNewHandler creates and starts under the name
 * "_EG_ColorTransform", which is the name notifyElementEnd matches.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import java.awt.Color;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads an HSL color (hslClr). In PICTURE mode the color and its transforms are collected in msoColorContext;
 * otherwise the model keeps them.
 */
public final class DrawingMLCTHslColorTagHandler extends DrawingMLTagHandler<DrawingMLCTHslColor> {

    /**
     * Set only by start in PICTURE mode; outside that mode it stays null.
     */
    MSOColorContext msoColorContext = null;

    public DrawingMLCTHslColorTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public MSOColorContext getMSOColorContext() {
        return msoColorContext;
    }

    public final void start(String uri, Attributes attrs) {
        super.start(uri, attrs);
        object = new DrawingMLCTHslColor();
        if (attrs != null) {
            // Each attribute is parsed only when present, so an absent one leaves its model field
            // unset.
            if (attrs.getValue("hue") != null) {
                object.hue = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("hue"));
            }
            if (attrs.getValue("sat") != null) {
                object.sat = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sat"));
            }
            if (attrs.getValue("lum") != null) {
                object.lum = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("lum"));
            }
        }
        if (context.type == Type.PICTURE) {
            msoColorContext = new MSOColorContext();
            // The angle in degrees becomes a fraction of a turn: 120 degrees gives h = 0.333. A
            // missing hue, sat or lum counts as 0, so a bare hslClr turns into black.
            float h = object.hue == null ? 0 : (float) (object.hue.value.getValueInDegree() / 360.0);
            float s = object.sat == null ? 0 : object.sat.getFloatValue();
            float l = object.lum == null ? 0 : object.lum.getFloatValue();
            msoColorContext.inputColor = new MSOColor(hslToColor(h, s, l));
        }
    }

    public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {
        // Matches only the synthetic name that getNewHandler gives the wrapper, so other endings
        // are ignored.
        if (tagName.compareTo("_EG_ColorTransform") == 0) {
            if (context.type == Type.PICTURE) {
                // Relies on start having built msoColorContext, which happens in PICTURE mode
                // only.
                msoColorContext.merge(((DrawingMLEGColorTransformTagHandler) child).msoColorContext);
            } else {
                object._EG_ColorTransforms.add((DrawingMLEGColorTransform) child.getObject());
            }
        }
    }

    /**
     * Asks a new transform wrapper for the handler of tagName. When one exists, the wrapper is
     * linked under this handler and started first, so its ending later reports back here as
     * "_EG_ColorTransform". An unknown tag gets null, and the wrapper is dropped.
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

    /**
     * HSL (each 0 to 1) to RGB.
     */
    private static Color hslToColor(float h, float s, float l) {
        // q is the upper bound of the channel range and p the lower bound. Example: h=0, s=1,
        // l=0.5 gives q=1 and p=0. Red uses t=1/3, which falls below 1/2 and yields 1. Green uses
        // t=0, which yields 0. Blue's t=-1/3 wraps to 2/3 and yields p=0. The result is pure red.
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        float r = hueToRgb(p, q, h + 1f / 3);
        float g = hueToRgb(p, q, h);
        float b = hueToRgb(p, q, h - 1f / 3);
        return new Color(clamp(r), clamp(g), clamp(b));
    }

    /**
     * First wraps t once into the 0..1 range. It then rises linearly from p to q below 1/6, holds
     * q below 1/2, falls back to p below 2/3, and stays at p after that.
     */
    private static float hueToRgb(float p, float q, float t) {
        if (t < 0) {
            t += 1;
        }
        if (t > 1) {
            t -= 1;
        }
        if (t < 1f / 6) {
            return p + (q - p) * 6 * t;
        }
        if (t < 1f / 2) {
            return q;
        }
        if (t < 2f / 3) {
            return p + (q - p) * (2f / 3 - t) * 6;
        }
        return p;
    }

    /**
     * Color's float constructor throws when a component lies outside 0..1, and inputs such as sat
     * above 1 can push a channel past that range.
     */
    private static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }
}
