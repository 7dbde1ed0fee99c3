/*
 * Holds the two duotone colors and their shape and turns them into the color choices that a
 * duotone element lists, foreColor first.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Export view of a picture's duotone: its two colors.
 */
public class DrawingMLExportCTDuotoneEffect extends DrawingMLCTDuotoneEffect {

    public MSOColor foreColor = null;

    public MSOColor secondColor = null;

    public IShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTDuotoneEffect() {
    }

    public DrawingMLExportCTDuotoneEffect(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Always yields exactly two choices, foreColor then secondColor, each new from the context's
     * factory and given the same shape; a null color is passed to setColor as it is. The context
     * must be set, as the one-argument constructor does.
     */
    public Iterator<DrawingMLEGColorChoice> getEGColorChoices() {
        List<DrawingMLEGColorChoice> choices = new ArrayList<DrawingMLEGColorChoice>();
        for (MSOColor color : new MSOColor[] { foreColor, secondColor }) {
            DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
            choice.setColor(color);
            choice.setShape(shape);
            choices.add(choice);
        }
        return choices.iterator();
    }
}
