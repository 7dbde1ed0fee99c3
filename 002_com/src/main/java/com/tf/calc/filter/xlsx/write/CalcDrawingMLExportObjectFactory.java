/*
 * Factory that swaps in Calc-specific DrawingML export objects for transforms, preset geometry,
 * line fills and geometry, handing the sheet given at construction to the objects that take one.
 * The transform and preset geometry objects also receive currentShapeBoundRect as it stands when
 * they are created, so it must be set for a shape before those objects are made for it.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGLineFillProperties;

import java.awt.Rectangle;

public final class CalcDrawingMLExportObjectFactory extends DrawingMLExportObjectFactory
{
    private CVSheet sheet;

    /**
     * Package-visible and never assigned in this class, so it stays null until code in the same
     * package sets it.
     */
    Rectangle currentShapeBoundRect;

    public CalcDrawingMLExportObjectFactory(CVSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final DrawingMLExportCTTransform2D createCTTransform2D(
            DrawingMLExportContext context)
    {
        CalcDrawingMLExportCTTransform2D transform2D = new CalcDrawingMLExportCTTransform2D(context);
        transform2D.setSheet(sheet);
        transform2D.setCurrentShapeBoundRectangle(currentShapeBoundRect);
        return transform2D;
    }

    @Override
    public final DrawingMLExportCTPresetGeometry2D createCTPresetGeometry2D(
            DrawingMLExportContext context)
    {
        CalcDrawingMLExportCTPresetGeometry2D geometry2D = new CalcDrawingMLExportCTPresetGeometry2D(context);
        geometry2D.sheet = sheet;
        geometry2D.rect = currentShapeBoundRect;
        return geometry2D;
    }

    @Override
    public final DrawingMLExportEGLineFillProperties createEGLineFillProperties(
            DrawingMLExportContext context)
    {
        // The line fill object gets neither the sheet nor the bounds; it works only from the
        // context and its inherited line format and shape.
        return new CalcDrawingMLExportEGLineFillProperties(context);
    }

    @Override
    public final DrawingMLExportEGGeometry createEGGeometry(
            DrawingMLExportContext context)
    {
        return new CalcDrawingMLExportEGGeometry(context, sheet);
    }
}
