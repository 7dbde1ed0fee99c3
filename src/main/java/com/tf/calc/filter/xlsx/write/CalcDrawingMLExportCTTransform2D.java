package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;

import java.awt.Rectangle;

/**
 * The a:xfrm of a shape of a sheet drawing. A shape inside a group is placed at the rectangle the
 * exporter worked out for it ({@link #setCurrentShapeBoundRectangle(Rectangle)}); a shape
 * anchored to cells is placed at the rectangle of its anchor in the sheet, in EMU.
 */
public final class CalcDrawingMLExportCTTransform2D extends DrawingMLExportCTTransform2D {

    private CVSheet sheet;

    private Rectangle currentShapeBoundRect;

    public CalcDrawingMLExportCTTransform2D(DrawingMLExportContext context) {
        super(context);
    }

    public void setSheet(CVSheet sheet) {
        this.sheet = sheet;
    }

    /** The rectangle (in EMU) of the current shape inside its group, or null for a top shape. */
    public void setCurrentShapeBoundRectangle(Rectangle rect) {
        this.currentShapeBoundRect = rect;
    }

    @Override
    protected Rectangle getBound(AutoShape shape) {
        // A group rectangle wins whenever it is set, so it must be reset to null before a top
        // shape, or that shape reuses it.
        if (currentShapeBoundRect != null) {
            return currentShapeBoundRect;
        }
        Rectangle rect = null;
        if (sheet != null) {
            // With no sheet, or no anchor rectangle found, the superclass bound is used.
            rect = XlsxWriteUtil.getCurrentBoundsRectangle(null, shape, sheet);
        }
        return rect != null ? rect : super.getBound(shape);
    }
}
