package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.util.MetricUtil;

/**
 * Export view of a wp:extent: the size of the frame bounds (in twips) as EMUs.
 */
public final class WriteDrawingMLExportCTPositiveSize2D extends DrawingMLCTPositiveSize2D {

    /** The frame bounds in twips; must be set before export. */
    public RectangularBounds bound = null;

    protected DrawingMLExportContext context = null;

    public WriteDrawingMLExportCTPositiveSize2D(DrawingMLExportContext context) {
        this.context = context;
    }

    @Override
    public DrawingMLSTPositiveCoordinate getCx() {
        DrawingMLSTPositiveCoordinate cx = new DrawingMLSTPositiveCoordinate();
        cx.value = Long.valueOf(MetricUtil.twipToEmu(Math.max(0, bound.getWidth())));
        return cx;
    }

    @Override
    public DrawingMLSTPositiveCoordinate getCy() {
        DrawingMLSTPositiveCoordinate cy = new DrawingMLSTPositiveCoordinate();
        cy.value = Long.valueOf(MetricUtil.twipToEmu(Math.max(0, bound.getHeight())));
        return cy;
    }
}
