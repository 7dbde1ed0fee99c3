package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.parser.XML;

/**
 * The text of a WordArt shape (v:textpath): its font, size and styles and the text itself, which
 * the caller has already escaped for an attribute value.
 */
public final class DocxTextpath implements ShapeElement {

    public String fontFamily;
    /** the text, escaped for an attribute value */
    public String string2;
    /** font size in points */
    public double size;
    public boolean bold;
    public boolean italic;
    public boolean sameHeight;
    public boolean vertical;
    public boolean textKern;

    public final String toVml() {
        StringBuilder style = new StringBuilder();
        if (fontFamily != null) {
            // The name is quoted with &quot; because it sits inside the style attribute; its own &
            // and " are escaped first.
            style.append("font-family:&quot;").append(fontFamily.replace("&", "&amp;").replace("\"", "&quot;")).append("&quot;;");
        }
        if (size > 0) {
            // The size is rounded to whole points, so 10.6 writes font-size:11pt; zero or a
            // negative size writes none.
            style.append("font-size:").append((int) Math.round(size)).append("pt;");
        }
        if (bold) {
            style.append("font-weight:bold;");
        }
        if (italic) {
            style.append("font-style:italic;");
        }
        if (sameHeight) {
            style.append("v-same-letter-heights:t;");
        }
        if (vertical) {
            style.append("v-rotate-letters:t;");
        }
        if (textKern) {
            style.append("v-text-kern:t;");
        }
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(XML.Tag.v_textpath);
        if (style.length() > 0) {
            // Every entry ends with ';', so the last character is dropped: "font-weight:bold;"
            // becomes style="font-weight:bold".
            sb.append(" style=\"").append(style, 0, style.length() - 1).append('"');
        }
        // A null string writes string="", so the attribute is always present.
        sb.append(" string=\"").append(string2 == null ? "" : string2).append('"');
        sb.append("></").append(XML.Tag.v_textpath).append('>');
        return sb.toString();
    }
}
