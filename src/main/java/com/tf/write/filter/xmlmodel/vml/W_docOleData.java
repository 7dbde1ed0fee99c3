/*
 * Wraps an optional binary data block in a w:docOleData element; both tags are always written, so
 * a null _binData still gives an empty element.
 */
package com.tf.write.filter.xmlmodel.vml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * The OLE data of the document (w:docOleData).
 */
public final class W_docOleData implements IXMLExporter {

    public W_binData _binData;

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:docOleData");
        // The nested w:binData goes out between the tags, base64-encoded by W_binData.
        if (_binData != null) {
            _binData.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
