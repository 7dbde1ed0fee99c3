package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObject;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a CT_GraphicalObject element: the model's simple values as attributes, its model values as child
 * elements.
 */
public final class DrawingMLCTGraphicalObjectTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTGraphicalObject> {

    public DrawingMLCTGraphicalObjectTagExporter(String tagName, DrawingMLCTGraphicalObject object, String namespace) {
        super(tagName, object, namespace);
    }

    public DrawingMLCTGraphicalObjectTagExporter(DrawingMLCTGraphicalObject object, String namespace) {
        super("graphic", object, namespace);
    }

    public DrawingMLCTGraphicalObjectTagExporter(DrawingMLCTGraphicalObject object) {
        super("graphic", object, "a");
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
            DrawingMLModelWriter.writeElements(writer, object, getNamespace());
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
