package com.tf.write.filter.docx.ex;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds the bytes of one XML part of the package from its generator.
 */
public final class XMLHelper {

    private XMLHelper() {
    }

    /**
     * @return the part as UTF-8 XML: declaration, the root element with the generator's namespace
     *         declarations, and the content the generator writes inside it
     */
    public static byte[] generateXMLContent(XMLContentGenerator generator)
            throws DocxExportException, InvalidFormatException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SimpleXmlSerializer serializer = new SimpleXmlSerializer(out);
        serializer.writeStartDocument();
        // Prefixes bound here are declared on the root element.
        generator.initNamespaces(serializer);
        serializer.writeStartElement(generator.getRootElement());
        generator.exportExceptRoot(serializer);
        serializer.writeEndElement();
        serializer.writeEndDocument();
        return out.toByteArray();
    }
}
