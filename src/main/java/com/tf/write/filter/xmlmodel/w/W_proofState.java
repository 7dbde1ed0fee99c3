package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The proofing state of the document (w:proofState): whether spelling and grammar have been
 * checked (clean) or not (dirty). Null where not given.
 */
public final class W_proofState implements IXMLExporter {

    public Boolean _spelling = null;
    public Boolean _grammar = null;

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:proofState");
        // Each attribute is written only when known: true gives clean and false gives dirty. Null
        // leaves the attribute out, so an unknown state is never reported as either.
        if (_spelling != null) {
            serializer.writeAttribute("w:spelling", _spelling.booleanValue() ? "clean" : "dirty");
        }
        if (_grammar != null) {
            serializer.writeAttribute("w:grammar", _grammar.booleanValue() ? "clean" : "dirty");
        }
        serializer.writeEndElement();
    }
}
