/*
 * Writes the children of a pic element in a fixed order: the non-visual properties, then the blip
 * fill, then the shape properties. Each wrapper element carries the namespace prefix this exporter
 * holds, while the blip, source rectangle and stretch always use the a prefix. An IOException from
 * any step is logged as a warning and not passed on, and the steps after it are skipped.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTBlipTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTNonVisualDrawingPropsTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTRelativeRectTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a picture of a sheet drawing (prefix "xdr") or a chart drawing (prefix "cdr"): its
 * non-visual properties, its blip fill (the picture, stretched over the shape) and its shape
 * properties. The picture object is reused: its shape is set before each export.
 */
public final class CalcDrawingMLCTPictureTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLExportCTPicture> {

    public CalcDrawingMLCTPictureTagExporter(DrawingMLExportCTPicture object, String prefix) {
        super("pic", object, prefix);
    }

    @Override
    protected void exportElements(Writer writer) {
        String ns = getNamespace();
        try {
            DrawingMLCTPictureNonVisual nvPicPr = object.getNvPicPr();
            writer.write("<" + ns + ":nvPicPr>");
            // Without nvPicPr, the wrapper and its empty cNvPicPr are still written.
            if (nvPicPr != null) {
                new DrawingMLCTNonVisualDrawingPropsTagExporter("cNvPr", nvPicPr.getCNvPr(), ns).export(writer);
            }
            writer.write("<" + ns + ":cNvPicPr/>");
            writer.write("</" + ns + ":nvPicPr>");

            DrawingMLCTBlipFillProperties blipFill = object.getBlipFill();
            writer.write("<" + ns + ":blipFill>");
            // Without a blip fill, only the wrapper and the stretch are written.
            if (blipFill != null) {
                new DrawingMLCTBlipTagExporter("blip", blipFill.getBlip(), "a").export(writer);
                new DrawingMLCTRelativeRectTagExporter("srcRect", blipFill.getSrcRect(), "a").export(writer);
            }
            // Written whatever the blip fill holds, so the picture is stretched over the whole
            // shape.
            writer.write("<a:stretch><a:fillRect/></a:stretch>");
            writer.write("</" + ns + ":blipFill>");

            // The shape properties come after the blip fill.
            new CalcDrawingMLCTShapePropertiesTagExporter(object.getSpPr(), ns).export(writer);
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.CALC, e.getMessage(), e);
        }
    }
}
