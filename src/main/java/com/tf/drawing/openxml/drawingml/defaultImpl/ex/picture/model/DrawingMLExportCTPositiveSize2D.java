/*
 * Converts a size held in twips into the width and height extents of a DrawingML shape, in EMU.
 * size must be set before getCx or getCy.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.util.MetricUtil;

import java.awt.Dimension;

/**
 * Export view of an extent made from a size in twips.
 */
public class DrawingMLExportCTPositiveSize2D extends DrawingMLCTPositiveSize2D {

    /**
     * Read on each getter call, so changing it changes later results.
     */
    public Dimension size = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTPositiveSize2D(DrawingMLExportContext context) {
        this.context = context;
    }

    public DrawingMLSTPositiveCoordinate getCx() {
        DrawingMLSTPositiveCoordinate cx = new DrawingMLSTPositiveCoordinate();
        // The long cast truncates any fractional EMU. At 635 EMU per twip, a 2880-twip width (two
        // inches) becomes 1828800.
        cx.value = (long) MetricUtil.twipToEmu(size.width);
        return cx;
    }

    public DrawingMLSTPositiveCoordinate getCy() {
        DrawingMLSTPositiveCoordinate cy = new DrawingMLSTPositiveCoordinate();
        cy.value = (long) MetricUtil.twipToEmu(size.height);
        return cy;
    }
}
