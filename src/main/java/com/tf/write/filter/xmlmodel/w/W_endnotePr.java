package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;
import java.util.Vector;

/**
 * The endnote properties (w:endnotePr) and, in the document settings, the special endnotes (separators,
 * continuation notice) of the document.
 */
public final class W_endnotePr extends HFtnEdnPropsElt {

    public final Vector<W_endnote> _endnotes = new Vector<W_endnote>();

    public final void addEndnote(W_endnote note) {
        _endnotes.addElement(note);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        // The properties come first, then the special endnotes in the order they were added. An
        // empty list still writes the element, just with no note children.
        serializer.writeStartElement("w:endnotePr");
        writeProperties(serializer);
        for (int i = 0; i < _endnotes.size(); i++) {
            _endnotes.elementAt(i).exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
