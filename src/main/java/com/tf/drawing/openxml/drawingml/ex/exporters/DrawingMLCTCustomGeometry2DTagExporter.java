/*
 * Writes a custom geometry element through DrawingMLModelWriter: attributes first, then child
 * elements under this exporter's namespace. IOExceptions are logged rather than thrown. The
 * shorter constructors fill in default tag and prefix values.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a CT_CustomGeometry2D element: the model's simple values as attributes, its model values as child
 * elements.
 */
public final class DrawingMLCTCustomGeometry2DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTCustomGeometry2D> {

    public DrawingMLCTCustomGeometry2DTagExporter(String tagName, DrawingMLCTCustomGeometry2D object, String namespace) {
        super(tagName, object, namespace);
    }

    /**
     * Fixes the tag name to custGeom and keeps the caller's namespace.
     */
    public DrawingMLCTCustomGeometry2DTagExporter(DrawingMLCTCustomGeometry2D object, String namespace) {
        super("custGeom", object, namespace);
    }

    /**
     * Fixes both values, so this writes a:custGeom.
     */
    public DrawingMLCTCustomGeometry2DTagExporter(DrawingMLCTCustomGeometry2D object) {
        super("custGeom", object, "a");
    }

    protected final void exportAttributes(Writer writer) {
        try {
            DrawingMLModelWriter.writeAttributes(writer, object);
        } catch (IOException e) {
            // Only logged, so the caller sees no error from a failed attribute write.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    protected final void exportElements(Writer writer) {
        try {
            // Child elements carry this exporter's namespace prefix.
            DrawingMLModelWriter.writeElements(writer, object, getNamespace());
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
