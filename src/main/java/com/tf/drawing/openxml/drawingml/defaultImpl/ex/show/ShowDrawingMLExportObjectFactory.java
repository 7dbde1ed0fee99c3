package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportEGColorChoice;

/**
 * Export object factory of presentations: colors are written as presentations write them.
 */
public class ShowDrawingMLExportObjectFactory extends DrawingMLExportObjectFactory {

    public ShowDrawingMLExportObjectFactory() {
    }

    public DrawingMLExportEGColorChoice createEGColorChoice(DrawingMLExportContext context) {
        return new ShowDrawingMLExportEGColorChoice(context);
    }

    /**
     * Text boxes (202) and pictures (75) have no preset name of their own: they are written as
     * rectangles.
     */
    public DrawingMLExportCTPresetGeometry2D createCTPresetGeometry2D(DrawingMLExportContext context) {
        return new DrawingMLExportCTPresetGeometry2D(context) {
            public String getPrst() {
                int type = shape.getShapeType();
                return (type == 202 || type == 75) ? "rect" : super.getPrst();
            }
        };
    }
}
