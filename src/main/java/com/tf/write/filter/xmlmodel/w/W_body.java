/*
 * Keeps the sections of a document body in insertion order and writes them, in that order, inside
 * one w:body element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.wx.WX_sect;

import java.io.IOException;
import java.util.Vector;

/**
 * The body of a document (w:body): its sections.
 */
public final class W_body implements IXMLExporter {

    /**
     * Sections can only be appended. Indexes run from 0 to countSection() - 1, and getSection
     * throws outside that range, as Vector.elementAt does.
     */
    private final Vector<WX_sect> _sections = new Vector<WX_sect>();

    public final void add_section(WX_sect section) {
        _sections.addElement(section);
    }

    public final int countSection() {
        return _sections.size();
    }

    public final WX_sect getSection(int index) {
        return _sections.elementAt(index);
    }

    /** The first section, or null. */
    public final WX_sect getFirstSection() {
        return _sections.isEmpty() ? null : _sections.firstElement();
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        serializer.writeStartElement("w:body");
        for (int i = 0; i < _sections.size(); i++) {
            // Tells each section whether it is the last one: with three sections the flag goes
            // false, false, true. An empty body writes only the w:body start and end.
            _sections.elementAt(i).exportXML(document, serializer, i == _sections.size() - 1);
        }
        serializer.writeEndElement();
    }
}
