package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTEffectExtent;

import java.io.Writer;

/**
 * this class exports a CT_EffectExtent element.
 *
 */
public final class DrawingMLCTEffectExtentTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLExportCTEffectExtent> {

    /**
     * constructor.
     * @param object - DrawingMLExportCTEffectExtent instance to be exported by this class
     * @param namespace - namespace for this class.
     */
    public DrawingMLCTEffectExtentTagExporter (DrawingMLExportCTEffectExtent object, String namespace) {
        // The extra true flag is passed to the base exporter; the model object here may be null
        // when the shape has no effect extent.
        super("effectExtent", object, namespace, true);
    }

    /**
     * The four values are written in the order l, t, r, b, taken from the rectangle's x, y, width
     * and height by the calling exporters.
     */
    @Override
    protected final void exportAttributes(Writer writer) {
        // l
        exportAttribute(writer, "l", object.l);

        // t
        exportAttribute(writer, "t", object.t);

        // r
        exportAttribute(writer, "r", object.r);

        // b
        exportAttribute(writer, "b", object.b);
    }
}
