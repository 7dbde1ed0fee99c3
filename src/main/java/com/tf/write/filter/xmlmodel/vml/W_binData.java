package com.tf.write.filter.xmlmodel.vml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Base64;

/**
 * Binary data embedded in the document (w:binData): a picture or OLE data under a name
 * (wordml://...) that the elements using it refer to.
 */
public final class W_binData implements IXMLExporter {

    /** The name the data is referred to by. */
    public String _name;

    /** The kind of name: 1 a wordml:// name. */
    public int _nameType;

    /** The data. */
    public byte[] _data;

    /** Whether an element refers to the data. */
    public boolean _referenced = false;

    /**
     * The array is kept, not copied; later changes to it show in the output.
     */
    public W_binData(String name, int nameType, byte[] data) {
        _name = name;
        _nameType = nameType;
        _data = data;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:binData");
        serializer.writeAttribute("w:name", _name);
        // With no data the element is still written, empty, under its name.
        if (_data != null) {
            // Basic Base64 with no line breaks, so the whole payload is one text node.
            serializer.writeCharacters(Base64.getEncoder().encodeToString(_data));
        }
        serializer.writeEndElement();
    }
}
