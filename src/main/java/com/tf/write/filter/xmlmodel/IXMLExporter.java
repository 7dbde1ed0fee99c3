package com.tf.write.filter.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * An element of the WordprocessingML model that writes itself as XML.
 */
public interface IXMLExporter {

    /**
     * Writes this element to <code>serializer</code>.
     *
     * @param document the document the element belongs to
     * @param serializer where the XML goes
     */
    void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws InvalidFormatException, IOException;
}
