package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * CT_GradientStopList.
 */
public final class DrawingMLExportCTGradientStopList extends DrawingMLCTGradientStopList {

    /** The gradient color elements. */
    List<GradientColorElement> colorElements;

    /** The shape. */
    IShape shape;

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new CTGradientStopList of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTGradientStopList(final DrawingMLExportContext ctx) {

        colorElements = null;
        shape = null;
        context = null;

        context = ctx;
    }

    /**
     * Returns the CT_GradientStop objects representing the color information values of gradient fill.
     * 
     * @return the {@code Iterator} of {@code CT_GradientStop}
     */
    public final Iterator<DrawingMLCTGradientStop> getGss() {

        List<DrawingMLCTGradientStop> v = new ArrayList<DrawingMLCTGradientStop>();

        // One stop is made per color element, in list order; colorElements must be set before this
        // call, and an empty list gives an empty iterator.
        for (GradientColorElement element : this.colorElements) {
            DrawingMLExportCTGradientStop gs = new DrawingMLExportCTGradientStop(context);
            gs.gradColorElement = element;
            gs.shape = shape;
            v.add(gs);
        }

        return v.iterator();
    }

}
