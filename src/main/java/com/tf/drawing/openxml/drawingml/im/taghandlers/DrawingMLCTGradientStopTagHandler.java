/*
 * Reads one gradient stop: pos gives its position, and a color choice child, read through a color
 * choice group handler, gives its color. In PICTURE mode the color is merged into msoColorContext,
 * and getGradientColorElement later pairs that color with the position; other modes keep only the
 * model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;

/**
 * Reads a CT_GradientStop element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTGradientStopTagHandler extends DrawingMLTagHandler<DrawingMLCTGradientStop> {

    /** The color collected in PICTURE mode. */
    MSOColorContext msoColorContext = null;

    public DrawingMLCTGradientStopTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTGradientStop();
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            // The color context exists only in PICTURE mode, and the merge in notifyElementEnd is
            // guarded by the same check.
            msoColorContext = new MSOColorContext();
        }
        if (attrs != null) {
            if (attrs.getValue("pos") != null) {
                // pos is optional; without it getGradientColorElement places the stop at 0.
                object.pos = DrawingMLSTPositiveFixedPercentage.createObjectFromString(attrs.getValue("pos"));
            }
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (handler == null) {
            DrawingMLEGColorChoiceTagHandler group = new DrawingMLEGColorChoiceTagHandler(context);
            // A name that is not a color choice returns null here, and the new group is dropped
            // without being started.
            handler = group.getHandler(name);
            if (handler != null) {
                group.setParent(this);
                // Started as _EG_ColorChoice, so its end reaches notifyElementEnd under that name.
                group.start("_EG_ColorChoice", null);
            }
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("_EG_ColorChoice") == 0) {
            object._EG_ColorChoice = (DrawingMLEGColorChoice) child.getObject();
            if (context.type == DrawingMLImportContext.Type.PICTURE) {
                // The child's color is folded into this stop's context; with no color child the
                // context stays as it was created at start.
                msoColorContext.merge(((DrawingMLEGColorChoiceTagHandler) child).msoColorContext);
            }
        }
    }

    /**
     * @return the stop as a gradient element (PICTURE mode): the color with its transforms, alpha
     *         included, at the stop's position
     */
    public final GradientColorElement getGradientColorElement() {
        // Valid only in PICTURE mode after start, since msoColorContext is null otherwise. The
        // position is the float value of the percentage, with no rescaling here, and a stop with
        // no pos gives 0.
        double pos = object.pos == null ? 0 : object.pos.value.getFloatValue();
        return new GradientColorElement(msoColorContext.getAlphaMergedMSOColor(), pos);
    }
}
