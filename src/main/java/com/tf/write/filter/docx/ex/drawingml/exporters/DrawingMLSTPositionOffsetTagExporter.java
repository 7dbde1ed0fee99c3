/*
 * Writes a position offset value as the text of a posOffset element.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;

import java.io.IOException;
import java.io.Writer;

/**
 * Exports an absolute position offset as a {@code posOffset} element whose text is the value.
 */
public final class DrawingMLSTPositionOffsetTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLSTPositionOffset> {

    public DrawingMLSTPositionOffsetTagExporter(DrawingMLSTPositionOffset object, String namespace) {
        super("posOffset", object, namespace);
    }

    @Override
    public final void exportContents(Writer writer) {
        try {
            // The value's String.valueOf form goes through toXMLString before it is written. An
            // I/O failure is logged under the drawing category and not rethrown, so the element
            // may be left with no text.
            writer.write(toXMLString(String.valueOf(object)));
        } catch (IOException e) {
            com.tf.base.TFLog.warn(com.tf.base.TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
