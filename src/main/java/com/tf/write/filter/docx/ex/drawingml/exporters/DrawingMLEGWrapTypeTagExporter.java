/*
 * Writes the single wrap element of a floating drawing as raw XML text to a Writer, choosing the
 * tag by the runtime class of the wrap object the model holds. Square, tight and through wraps
 * carry a wrapText attribute built by wrapTextAttribute. Tight and through wraps also pass their
 * polygon to writePathWrap and writePoint. Every element name is prefixed with the namespace given
 * to the constructor.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLTagExporter;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTWrapPath;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTWrapNone;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTWrapSquare;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTWrapThrough;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTWrapTight;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTWrapTopBottom;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportEGWrapType;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportWrapObject;

import java.awt.Point;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the EG_WrapType choice of a wp:anchor: one of wrapNone, wrapSquare, wrapTight,
 * wrapThrough or wrapTopAndBottom, after the wrap object the model chooses. Nothing is written
 * when the model chooses none.
 */
public final class DrawingMLEGWrapTypeTagExporter extends DrawingMLTagExporter<DrawingMLExportEGWrapType> {

    public DrawingMLEGWrapTypeTagExporter(DrawingMLExportEGWrapType object, String namespace) {
        super(object);
        // Kept in the inherited field and put before every element name written below.
        this.namespace = namespace;
    }

    @Override
    public final void export(Writer writer) {
        // A null model writes nothing, and so does a wrap object whose class matches none of the
        // branches.
        if (object == null) {
            return;
        }
        Object wrap = object.getObject();
        try {
            if (wrap instanceof DrawingMLExportCTWrapNone) {
                writer.write("<" + namespace + ":wrapNone/>");
            } else if (wrap instanceof DrawingMLExportCTWrapTopBottom) {
                writer.write("<" + namespace + ":wrapTopAndBottom/>");
            } else if (wrap instanceof DrawingMLExportCTWrapSquare) {
                writer.write("<" + namespace + ":wrapSquare" + wrapTextAttribute((DrawingMLExportWrapObject) wrap) + "/>");
            } else if (wrap instanceof DrawingMLExportCTWrapTight) {
                DrawingMLExportCTWrapTight tight = (DrawingMLExportCTWrapTight) wrap;
                writePathWrap(writer, "wrapTight", tight, tight.getWrapPolygon());
            } else if (wrap instanceof DrawingMLExportCTWrapThrough) {
                DrawingMLExportCTWrapThrough through = (DrawingMLExportCTWrapThrough) wrap;
                writePathWrap(writer, "wrapThrough", through, through.getWrapPolygon());
            }
        } catch (IOException e) {
            // An I/O failure is logged under the write category and not rethrown, so an element
            // already opened by writePathWrap may be left unclosed in the output.
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }
    }

    private void writePathWrap(Writer writer, String tag, DrawingMLExportWrapObject wrap, DrawingMLExportCTWrapPath path) throws IOException {
        // The opening tag is always written. Without a path, or with no vertices, the element
        // closes with no polygon inside. For vertices (0,0),(100,0),(100,100) it writes start
        // (0,0), then lineTo (100,0), (100,100) and (0,0), since getLineTo closes the path back to
        // the start.
        writer.write("<" + namespace + ":" + tag + wrapTextAttribute(wrap) + ">");
        Point start = path == null ? null : path.getStart();
        if (start != null) {
            // edited is always written as 0.
            writer.write("<" + namespace + ":wrapPolygon edited=\"0\">");
            writePoint(writer, "start", start);
            for (Point p : path.getLineTo()) {
                writePoint(writer, "lineTo", p);
            }
            writer.write("</" + namespace + ":wrapPolygon>");
        }
        writer.write("</" + namespace + ":" + tag + ">");
    }

    private void writePoint(Writer writer, String tag, Point p) throws IOException {
        // The coordinates are the point's int fields, written as decimal text by plain string
        // concatenation.
        writer.write("<" + namespace + ":" + tag + " x=\"" + p.x + "\" y=\"" + p.y + "\"/>");
    }

    /** The required wrapText attribute; bothSides when the wrap side is unknown. */
    private static String wrapTextAttribute(DrawingMLExportWrapObject wrap) {
        // getWrapText is read only when getExtraFormat is non-null, so a wrap object without an
        // extra format always gets bothSides.
        DrawingMLSTWrapText wrapText = wrap.getExtraFormat() == null ? null : wrap.getWrapText();
        return " wrapText=\"" + (wrapText == null ? DrawingMLSTWrapText.bothSides : wrapText) + "\"";
    }
}
