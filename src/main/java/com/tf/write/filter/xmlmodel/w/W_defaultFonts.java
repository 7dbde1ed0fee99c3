package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The default fonts of the document (w:defaultFonts); a font not given is null and not written.
 */
public final class W_defaultFonts implements IXMLExporter {

    public String ascii = null;
    public String fareast = null;
    public String h_ansi = null;
    public String cs = null;
    public String hint = null;

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:defaultFonts");
        if (ascii != null) {
            serializer.writeAttribute("w:ascii", ascii);
        }
        if (fareast != null) {
            serializer.writeAttribute("w:fareast", fareast);
        }
        if (h_ansi != null) {
            serializer.writeAttribute("w:h-ansi", h_ansi);
        }
        if (cs != null) {
            serializer.writeAttribute("w:cs", cs);
        }
        if (hint != null) {
            serializer.writeAttribute("w:hint", hint);
        }
        serializer.writeEndElement();
    }
}
