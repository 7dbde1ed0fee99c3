package com.tf.write.filter.docx.ex;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

/**
 * Writes the XML of one package part: its root element name, the namespace prefixes it
 * declares, and everything inside the root element.
 */
public interface XMLContentGenerator {
    /** The qualified name of the root element, such as "w:settings". */
    String getRootElement();

    /** Declares the namespace prefixes used in the part. */
    void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException;

    /** Writes the content of the root element. */
    void exportExceptRoot(SimpleXmlSerializer serializer) throws DocxExportException, InvalidFormatException, IOException;
}
