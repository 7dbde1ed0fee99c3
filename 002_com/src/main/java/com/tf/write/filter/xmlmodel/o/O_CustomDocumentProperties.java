/*
 * Writes every custom property held in the table inside one o:CustomDocumentProperties element,
 * with each property exporting itself. An empty table writes nothing at all.
 */
package com.tf.write.filter.xmlmodel.o;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public final class O_CustomDocumentProperties implements IXMLExporter {
    /**
     * Every value must be a CustomProperty, because export casts each one; the keys are never
     * written.
     */
    public Hashtable customProps = new Hashtable();

    /**
     * Write the object's XML text to SimpleXmlSerializer.
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer writer) throws InvalidFormatException, IOException {
        if (!customProps.isEmpty()) {
            writer.writeStartElement("o:CustomDocumentProperties");

            // Hashtable enumeration order is unspecified, so the output order need not match
            // insertion order.
            for (Enumeration e = customProps.elements(); e.hasMoreElements();) {
                final CustomProperty cp = (CustomProperty) e.nextElement();

                cp.exportXML(document, writer);
            }

            writer.writeEndElement();
        }
    }

    /**
     * Get Iterator of CustomProperty values
     */
    public final Iterator<CustomProperty> propertyIterator() {
        // Iterates over the table's live values view.
        return customProps.values().iterator();
    }

}
