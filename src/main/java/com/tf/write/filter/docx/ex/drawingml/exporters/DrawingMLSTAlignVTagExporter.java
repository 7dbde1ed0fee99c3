/*
 * Writes a vertical alignment value as the text of an align element.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;

import java.io.IOException;
import java.io.Writer;

/**
 * Exports a vertical alignment as a {@code align} element whose text is the value.
 */
public final class DrawingMLSTAlignVTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLSTAlignV> {

    public DrawingMLSTAlignVTagExporter(DrawingMLSTAlignV object, String namespace) {
        super("align", object, namespace);
    }

    @Override
    public final void exportContents(Writer writer) {
        try {
            // The value's String.valueOf form goes through toXMLString before writing. An I/O
            // failure is logged under the drawing category and not rethrown.
            writer.write(toXMLString(String.valueOf(object)));
        } catch (IOException e) {
            com.tf.base.TFLog.warn(com.tf.base.TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
