package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;

/**
 * Writes a shading (w:shd). The model's pattern code is 0 for clear, N (5..95) for pctN and 100
 * plus the index in IShadeValue.VAL_NAMES for the solid and striped patterns; a negative code
 * writes no pattern.
 */
public final class DocxW_shdExporter {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** The WordprocessingML pattern names in the order of IShadeValue.VAL_NAMES. */
    private static final String[] PATTERN_NAMES = {
        "solid", "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe",
        "horzCross", "diagCross", "thinHorzStripe", "thinVertStripe",
        "thinReverseDiagStripe", "thinDiagStripe", "thinHorzCross",
        "thinDiagCross",
    };

    private DocxW_shdExporter() {
    }

    public static void exportDocx(SimpleXmlSerializer serializer, W_shd shd) throws IOException {
        if (shd == null) {
            return;
        }
        serializer.writeStartElement(W, "shd");
        // For example, 25 writes "pct25", 100 writes "solid", and 112 writes "thinDiagCross".
        int val = shd.get_val();
        String pattern = null;
        if (val == 0) {
            pattern = "clear";
        } else if (val >= 5 && val <= 95) {
            pattern = "pct" + val;
        } else if (val >= 100 && val < 100 + PATTERN_NAMES.length) {
            pattern = PATTERN_NAMES[val - 100];
        }
        // w:val is required: an unknown code is written as clear
        serializer.writeAttribute(W, "val", pattern == null ? "clear" : pattern);
        writeColor(serializer, "color", shd.get_color());
        writeColor(serializer, "fill", shd.get_fill());
        serializer.writeEndElement();
    }

    private static void writeColor(SimpleXmlSerializer serializer, String name, AutoableColor color) throws IOException {
        if (color != null) {
            // An auto color is written as "auto"; a null color writes no attribute.
            serializer.writeAttribute(W, name, color.isAuto() ? "auto" : color.toRGBString());
        }
    }
}
