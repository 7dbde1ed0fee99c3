/*
 * Writes a preset geometry model as one element, with attributes from its simple-valued public
 * fields and children from its model-valued ones, through DrawingMLModelWriter.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a CT_PresetGeometry2D element: the model's simple values as attributes, its model values as child
 * elements.
 */
public final class DrawingMLCTPresetGeometry2DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTPresetGeometry2D> {

    public DrawingMLCTPresetGeometry2DTagExporter(String tagName, DrawingMLCTPresetGeometry2D object, String namespace) {
        super(tagName, object, namespace);
    }

    /**
     * Uses the element name prstGeom with the given namespace.
     */
    public DrawingMLCTPresetGeometry2DTagExporter(DrawingMLCTPresetGeometry2D object, String namespace) {
        super("prstGeom", object, namespace);
    }

    /**
     * Uses prstGeom in namespace a.
     */
    public DrawingMLCTPresetGeometry2DTagExporter(DrawingMLCTPresetGeometry2D object) {
        super("prstGeom", object, "a");
    }

    protected final void exportAttributes(Writer writer) {
        try {
            DrawingMLModelWriter.writeAttributes(writer, object);
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    protected final void exportElements(Writer writer) {
        try {
            // An avLst child, when the model has such a field, is placed by its ELEMENT_ORDER
            // rank. An IOException is logged and the export carries on.
            DrawingMLModelWriter.writeElements(writer, object, getNamespace());
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
