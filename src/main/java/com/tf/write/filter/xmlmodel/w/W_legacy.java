package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The legacy numbering settings of a list level (w:legacy): whether it follows Word 6/95
 * numbering, and its space and indent in twips.
 */
public final class W_legacy implements IXMLExporter {

    public boolean legacy = false;
    public int legacySpace = 0;
    public int legacyIndent = 0;

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:legacy");
        // All three attributes are always written, even at their defaults, which give off, 0 and
        // 0.
        serializer.writeAttribute("w:legacy", legacy ? "on" : "off");
        serializer.writeAttribute("w:legacySpace", Integer.toString(legacySpace));
        serializer.writeAttribute("w:legacyIndent", Integer.toString(legacyIndent));
        serializer.writeEndElement();
    }
}
