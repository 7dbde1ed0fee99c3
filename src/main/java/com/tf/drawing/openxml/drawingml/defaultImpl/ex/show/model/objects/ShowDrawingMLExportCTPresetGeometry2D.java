package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;

/**
 * Preset geometry of presentations: text boxes (202) and pictures (75) have no preset name of
 * their own, so they are written as rectangles.
 */
public class ShowDrawingMLExportCTPresetGeometry2D extends DrawingMLExportCTPresetGeometry2D {

    public ShowDrawingMLExportCTPresetGeometry2D(DrawingMLExportContext context) {
        super(context);
    }

    @Override
    public String getPrst() {
        // The shape must be set before this is called.
        int type = shape.getShapeType();
        // Shape types 202 and 75 give "rect". All other types defer to the base class.
        return (type == 202 || type == 75) ? "rect" : super.getPrst();
    }
}
