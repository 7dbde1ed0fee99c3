/*
 * Writes a style matrix model as one element: DrawingMLModelWriter makes its simple-valued public
 * fields attributes and its model-valued fields child elements.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a CT_StyleMatrix element: the model's simple values as attributes, its model values as child
 * elements.
 */
public final class DrawingMLCTStyleMatrixTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTStyleMatrix> {

    public DrawingMLCTStyleMatrixTagExporter(String tagName, DrawingMLCTStyleMatrix object, String namespace) {
        super(tagName, object, namespace);
    }

    /**
     * Fixes the element name to fmtScheme.
     */
    public DrawingMLCTStyleMatrixTagExporter(DrawingMLCTStyleMatrix object, String namespace) {
        super("fmtScheme", object, namespace);
    }

    /**
     * Uses fmtScheme in namespace a.
     */
    public DrawingMLCTStyleMatrixTagExporter(DrawingMLCTStyleMatrix object) {
        super("fmtScheme", object, "a");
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
            // Children are sorted by ELEMENT_ORDER, so fields named fillStyleLst, lnStyleLst,
            // effectStyleLst and bgFillStyleLst are written in that order whatever order the class
            // declares them in. Fields not in the table go last.
            DrawingMLModelWriter.writeElements(writer, object, getNamespace());
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
