/*
 * Wraps one drawing color and its shape for export and produces on demand the color choice that
 * the CT_Color element writes.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

/**
 * Export view of a CT_Color (such as a pattern's or a 3-D color) made from a drawing color.
 */
public class DrawingMLExportCTColor extends DrawingMLCTColor {

    public MSOColor color = null;

    public IShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTColor(DrawingMLExportContext context) {
        this.context = context;
    }

    public DrawingMLEGColorChoice getEGColorChoice() {
        // With no color set there is nothing to write, so no choice is returned; otherwise each
        // call makes a fresh choice from the context's factory.
        if (color == null) {
            return null;
        }
        DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
        choice.setColor(color);
        choice.setShape(shape);
        return choice;
    }
}
