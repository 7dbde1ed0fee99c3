/*
 * Writes a bevel element. DrawingMLModelWriter handles both the attributes and the child elements,
 * and the children take this exporter's namespace. Each step catches its own IOException.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a CT_Bevel element: the model's simple values as attributes, its model values as child
 * elements.
 */
public final class DrawingMLCTBevelTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTBevel> {

    public DrawingMLCTBevelTagExporter(String tagName, DrawingMLCTBevel object, String namespace) {
        super(tagName, object, namespace);
    }

    protected final void exportAttributes(Writer writer) {
        try {
            DrawingMLModelWriter.writeAttributes(writer, object);
        } catch (IOException e) {
            // Logged as a drawing warning and swallowed, so the element write still runs and the
            // caller sees no error.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    protected final void exportElements(Writer writer) {
        try {
            // Child elements are prefixed with the namespace given at construction.
            DrawingMLModelWriter.writeElements(writer, object, getNamespace());
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
