/*
 * Writes one border side as an element that has attributes and no children. The style keyword
 * comes from the model's style name: hyphens are removed and the next letter is upper-cased, and a
 * code with no name is written as "nil". sz is rounded to an int, and a graphical border keeps the
 * model size where other borders multiply it by 8. Color, shadow and frame are written only when
 * they are set. A null side writes nothing.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;

/**
 * Writes one border line (CT_Border) of a paragraph, run, table, cell or page under the given
 * element name: style, width in eighths of a point, spacing, color, shadow and frame.
 */
public final class DocxBorderSideExporter {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private DocxBorderSideExporter() {
    }

    public static void exportDocx(SimpleXmlSerializer serializer, BorderSide side, String elementName) throws IOException {
        if (side == null) {
            return;
        }
        serializer.writeStartElement(W, elementName);
        String style = BorderSide.getStyleName(side.get_val());
        serializer.writeAttribute(W, "val", style == null ? "nil" : toDocxStyle(style));
        // With a non-graphical border, a size of 1.5 becomes 12 and 0.75 becomes 6; a graphical
        // border's size is only rounded.
        serializer.writeAttribute(W, "sz", String.valueOf((int) Math.round(BorderSide.isGraphicalBorder(side.get_val()) ? side.get_sz() : side.get_sz() * 8)));
        serializer.writeAttribute(W, "space", String.valueOf(side.get_space()));
        AutoableColor color = side.get_color();
        // AUTO is matched by identity and written as "auto"; any other color is written as its RGB
        // string.
        if (color != null) {
            serializer.writeAttribute(W, "color", color == AutoableColor.AUTO ? "auto" : color.toRGBString());
        }
        if (side.get_shadow()) {
            serializer.writeAttribute(W, "shadow", "1");
        }
        if (side.get_frame()) {
            serializer.writeAttribute(W, "frame", "1");
        }
        serializer.writeEndElement();
    }

    /** "dot-dot-dash" (the model's border names) as WordprocessingML spells it: "dotDotDash". */
    static String toDocxStyle(String style) {
        // Every hyphen is dropped and upper-cases the letter after it. So consecutive hyphens
        // count as one, a leading hyphen capitalizes the first letter, and a name with no hyphen,
        // such as "single", stays as it is.
        StringBuilder name = new StringBuilder(style.length());
        boolean upper = false;
        for (int i = 0; i < style.length(); i++) {
            char c = style.charAt(i);
            if (c == '-') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
