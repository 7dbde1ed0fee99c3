package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * The content of an annotation (aml:content): the text of a comment, inserted or deleted runs, or
 * the properties before a formatting change.
 */
public abstract class AML_content implements IXMLExporter {

    /** Writes what the content holds, inside aml:content. */
    public abstract void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException;

    public void exportXML(W_wordDocument document, SimpleXmlSerializer writer) throws InvalidFormatException, IOException {
        // Subclasses write only the inner part. Every content is wrapped in one aml:content
        // element, which is written even when nothing goes inside.
        writer.writeStartElement("aml:content");
        exportInnerXML(document, writer);
        writer.writeEndElement();
    }
}
