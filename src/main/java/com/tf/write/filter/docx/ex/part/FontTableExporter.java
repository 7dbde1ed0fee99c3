/*
 * Writes the w:fonts part by walking the document's font table and writing one w:font element per
 * entry, each holding optional child elements written through writeVal. Fonts appear in the order
 * the table's enumeration yields them.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IFontValue;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.xmlmodel.w.W_font;
import com.tf.write.filter.xmlmodel.w.W_fonts;

import java.io.IOException;
import java.util.Enumeration;

/**
 * The font table part (w:fonts): one w:font per font of the document with its alternate name,
 * panose, character set, family and pitch.
 */
public final class FontTableExporter extends PartExporter implements XMLContentGenerator {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final W_fonts fonts;

    public FontTableExporter(DocxDirectExporter exporter) {
        super(exporter);
        fonts = exporter.wordDocument._fonts;
    }

    @Override
    public final String getRootElement() {
        return "w:fonts";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        serializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // Only r and w are bound. The w prefix must stay bound to W to match the root name
        // w:fonts.
        serializer.setPrefix("w", W);
    }

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer serializer) throws IOException {
        for (Enumeration e = fonts.__tbl.elements(); e.hasMoreElements();) {
            W_font font = (W_font) e.nextElement();
            serializer.writeStartElement(W, "font");
            // The name attribute is written for every font; each child element after it is skipped
            // when its value is missing.
            serializer.writeAttribute(W, "name", font.get_name());
            String altName = font.get_altName();
            if (altName != null && altName.length() > 0) {
                writeVal(serializer, "altName", altName);
            }
            if (font.get_panose() != null) {
                writeVal(serializer, "panose1", font.get_panose().toString().toUpperCase());
            }
            // -1: no character set
            if (font.get_charset() != -1) {
                // Character set names from W_font.toString are upper-cased, and family names below
                // are lower-cased.
                writeVal(serializer, "charset", W_font.toString(font.get_charset()).toUpperCase());
            }
            String family = font.get_familyName();
            if (family != null && family.length() > 0) {
                writeVal(serializer, "family", family.toLowerCase());
            }
            // notTrueType is written as an empty element, and only when the flag is TRUE; null or
            // FALSE writes nothing.
            if (font.get_notTrueType() != null && font.get_notTrueType().booleanValue()) {
                serializer.writeStartElement(W, "notTrueType");
                serializer.writeEndElement();
            }
            int pitch = font.get_pitch();
            // A pitch that is negative or past the end of PITCH_NAME is not written, which keeps
            // the array index in range.
            if (pitch >= 0 && pitch < IFontValue.PITCH_NAME.length) {
                writeVal(serializer, "pitch", IFontValue.PITCH_NAME[pitch]);
            }
            serializer.writeEndElement();
        }
    }

    /**
     * Writes an empty element with the given local name and a single w:val attribute. For example,
     * writeVal(serializer, "family", "swiss") gives a w:family element whose val is swiss.
     */
    private static void writeVal(SimpleXmlSerializer serializer, String name, String val) throws IOException {
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "val", val);
        serializer.writeEndElement();
    }
}
