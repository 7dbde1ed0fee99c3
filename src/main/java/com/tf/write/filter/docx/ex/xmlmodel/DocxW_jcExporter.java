/*
 * Writes w:jc for a paragraph or row when an alignment code is given. A null code writes nothing,
 * and StJc turns any code outside its table into "left".
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.docx.ex.type.StJc;

import java.io.IOException;

/**
 * Writes the alignment (w:jc) of a paragraph or table row from its model code.
 */
public final class DocxW_jcExporter {

    private DocxW_jcExporter() {
    }

    public static void exportDocx(SimpleXmlSerializer serializer, Integer jc) throws IOException {
        if (jc == null) {
            return;
        }
        serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "jc");
        serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StJc.toDocxValue(jc.intValue()));
        serializer.writeEndElement();
    }
}
