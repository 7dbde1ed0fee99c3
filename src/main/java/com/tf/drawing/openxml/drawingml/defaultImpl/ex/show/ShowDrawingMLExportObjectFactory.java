/*
 * Overrides two creation methods of the base export factory so that presentation export gets its
 * own color-choice and preset-geometry writers. Every other object comes from the inherited
 * methods unchanged. Each call builds a new object bound to the given context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportEGColorChoice;

/**
 * Export object factory of presentations: colors are written as presentations write them, text
 * boxes and pictures as rectangles.
 */
public class ShowDrawingMLExportObjectFactory extends DrawingMLExportObjectFactory {

    public ShowDrawingMLExportObjectFactory() {
    }

    /**
     * Whenever this factory is the one in use, code written against the base factory receives the
     * presentation color choice through this override.
     */
    public DrawingMLExportEGColorChoice createEGColorChoice(DrawingMLExportContext context) {
        return new ShowDrawingMLExportEGColorChoice(context);
    }

    /**
     * Returned under the base type, so callers need no change to get the presentation geometry.
     */
    public DrawingMLExportCTPresetGeometry2D createCTPresetGeometry2D(DrawingMLExportContext context) {
        return new ShowDrawingMLExportCTPresetGeometry2D(context);
    }
}
