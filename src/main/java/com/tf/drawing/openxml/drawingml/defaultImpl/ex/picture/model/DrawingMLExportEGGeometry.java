package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;

/**
 * Export view of a shape's geometry: a custom geometry for free-form shapes that carry a path,
 * a preset geometry for the others (a rectangle for those without a preset of their own).
 */
public class DrawingMLExportEGGeometry extends DrawingMLEGGeometry {

    protected AutoShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGGeometry(DrawingMLExportContext context) {
        this.context = context;
    }

    public void setShape(AutoShape shape) {
        this.shape = shape;
    }

    /**
     * Returns null without a shape.
     */
    public Object getObject() {
        if (shape == null) {
            return null;
        }
        int type = shape.getShapeType();
        // These are the shape types treated as free-form. A free-form type without a path falls
        // through to a preset geometry.
        boolean freeForm = type == 0 || type == 100 || type == 74 || type == 8 || type == 999;
        if (freeForm && shape.getPath() != null) {
            DrawingMLExportCTCustomGeometry2D custom = new DrawingMLExportCTCustomGeometry2D(context);
            custom.setShape(shape);
            return custom;
        }
        // The context's factory picks the preset class, so a presentation factory supplies its own
        // subclass here.
        DrawingMLExportCTPresetGeometry2D preset = context.factory.createCTPresetGeometry2D(context);
        preset.setShape(shape);
        // A shape type with no preset name is written as a rectangle, so the preset returned
        // always has a name.
        if (preset.getPrst() == null) {
            preset = new RectanglePreset(context);
            preset.setShape(shape);
        }
        return preset;
    }

    /** The preset geometry of a shape type without a preset of its own (a picture): a rectangle. */
    public static final class RectanglePreset extends DrawingMLExportCTPresetGeometry2D {

        public RectanglePreset(DrawingMLExportContext context) {
            super(context);
        }

        @Override
        public String getPrst() {
            return "rect";
        }
    }
}
