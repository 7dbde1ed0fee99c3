package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;
import java.util.Vector;

/**
 * The footnote properties (w:footnotePr) and, in the document settings, the special footnotes (separators,
 * continuation notice) of the document.
 */
public final class W_footnotePr extends HFtnEdnPropsElt {

    public final Vector<W_footnote> _footnotes = new Vector<W_footnote>();

    public final void addFootnote(W_footnote note) {
        _footnotes.addElement(note);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        // The properties come first, then the special footnotes in the order they were added. An
        // empty list still writes the element, just with no note children.
        serializer.writeStartElement("w:footnotePr");
        writeProperties(serializer);
        for (int i = 0; i < _footnotes.size(); i++) {
            _footnotes.elementAt(i).exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
