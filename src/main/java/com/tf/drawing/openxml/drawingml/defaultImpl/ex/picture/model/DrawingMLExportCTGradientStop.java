/*
 * Wraps one gradient color element so that its position and color can be written as a gradient
 * stop. gradColorElement, and shape for color resolution, must be set before the getters run; the
 * color also needs the context's factory.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

/**
 * Export view of one gradient stop made from a gradient color element.
 */
public class DrawingMLExportCTGradientStop extends DrawingMLCTGradientStop {

    public GradientColorElement gradColorElement = null;

    public IShape shape = null;

    protected DrawingMLExportContext context = null;

    /**
     * Leaves context null, so only getPos works on an instance made this way.
     */
    public DrawingMLExportCTGradientStop() {
    }

    public DrawingMLExportCTGradientStop(DrawingMLExportContext context) {
        this.context = context;
    }

    public DrawingMLSTPositiveFixedPercentage getPos() {
        DrawingMLSTPositiveFixedPercentage pos = new DrawingMLSTPositiveFixedPercentage();
        pos.value = new DrawingMLSTPercentage();
        // The position is passed to setFloatValue unscaled, after the cast to float.
        pos.value.setFloatValue((float) gradColorElement.pos);
        return pos;
    }

    public DrawingMLEGColorChoice getEGColorChoice() {
        // A new choice is built on every call, taking the color and shape as they are at that
        // moment.
        DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
        choice.setColor(gradColorElement.c);
        choice.setShape(shape);
        return choice;
    }
}
