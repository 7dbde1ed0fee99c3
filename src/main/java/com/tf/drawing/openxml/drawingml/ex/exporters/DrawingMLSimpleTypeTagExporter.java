package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;

import java.io.IOException;
import java.io.Writer;

/**
 * Exporter of a simple type: writes the value only, as attribute value or element text.
 */
public abstract class DrawingMLSimpleTypeTagExporter<ObjectType> extends DrawingMLTagExporter<ObjectType> {

    public DrawingMLSimpleTypeTagExporter(ObjectType object) {
        super(object);
    }

    /**
     * Writes the contents when there is an object.
     */
    public final void export(Writer writer) {
        if (object != null) {
            // A null object writes nothing.
            exportContents(writer);
        }
    }

    /**
     * Writes one value with its string form, escaped; null writes nothing.
     */
    protected final void exportContent(Writer writer, Object value) {
        if (value != null) {
            try {
                // The text comes from toString(), so a simple type's toString() must give its XML
                // text.
                writer.write(toXMLString(value.toString()));
            } catch (IOException e) {
                // A write failure is logged and dropped, so export() never throws for it.
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
}
