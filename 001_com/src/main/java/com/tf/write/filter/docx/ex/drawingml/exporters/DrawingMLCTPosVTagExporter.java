/*
 * Writes a positionV element whose child comes from the model's precomputed object and whose
 * relativeFrom attribute comes from the shape's vertical reference code.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromV;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTPosV;

import java.io.Writer;

/**
 * this class exports a CT_PosV element.
 *
 */
public final class DrawingMLCTPosVTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLExportCTPosV> {

    /**
     * constructor.
     * @param object - DrawingMLExportCTPosV instance to be exported by this class.
     * @param namespace - namespace to be used by this class.
     */
    public DrawingMLCTPosVTagExporter (DrawingMLExportCTPosV object, String namespace) {
        super("positionV", object, namespace);
    }

    @Override
    protected final void exportElements(Writer writer) {
        // Unlike positionH, here the model makes the alignment-or-offset choice. If getObject
        // returns neither a DrawingMLSTAlignV nor a DrawingMLSTPositionOffset, including null, no
        // child element is written.
        if (object.getObject() instanceof DrawingMLSTAlignV) {
            new DrawingMLSTAlignVTagExporter((DrawingMLSTAlignV) object.getObject(), getNamespace()).export(writer);
        } else if (object.getObject() instanceof DrawingMLSTPositionOffset) {
            new DrawingMLSTPositionOffsetTagExporter((DrawingMLSTPositionOffset) object.getObject(), getNamespace()).export(writer);
        }
    }

    @Override
    protected final void exportAttributes(Writer writer) {
        DrawingMLSTRelFromV relativeFrom = null;
        // Codes 0 to 3 map to margin, page, paragraph and line, so code 2 gives relativeFrom
        // paragraph. Any other code passes null to exportAttribute.
        int relative = object.shape.getPositionFormat().getPositionVerticalRelative();
        if (relative == 0) {
            relativeFrom = DrawingMLSTRelFromV.margin;
        } else if (relative == 1) {
            relativeFrom = DrawingMLSTRelFromV.page;
        } else if (relative == 2) {
            relativeFrom = DrawingMLSTRelFromV.paragraph;
        } else if (relative == 3) {
            relativeFrom = DrawingMLSTRelFromV.line;
        }
        exportAttribute(writer, "relativeFrom", relativeFrom);
    }
}
