package com.tf.write.filter.xmlmodel.o;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * A custom document property (a child of o:CustomDocumentProperties): its name, its type
 * ("string", "dateTime.tz", "float" or "boolean") and its value as text. It is written as
 * <code>&lt;o:name dt:dt="type"&gt;value&lt;/o:name&gt;</code>.
 */
public abstract class CustomProperty implements IXMLExporter {

    private final String name;

    protected CustomProperty(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /** The type of the property, as written in dt:dt. */
    public abstract String getType();

    /** The value as it is written. */
    public abstract String getValue();

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        // The name becomes the element name after "o:", so it must be a valid XML name.
        serializer.writeStartElement("o:" + name);
        // The type attribute has to come before the text, while the start tag is still open.
        serializer.writeAttribute("dt:dt", getType());
        String value = getValue();
        // A null value leaves the element empty.
        if (value != null) {
            serializer.writeCharacters(value);
        }
        serializer.writeEndElement();
    }
}
