/*
 * Holds one set of section properties as annotation content and writes them as its inner XML; the
 * public field starts null until something assigns it.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding section properties: the ones before a formatting change.
 */
public final class HSectPropContent extends AML_content {

    public W_sectPr sectPr = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // While sectPr is null the inner content stays empty instead of failing.
        if (sectPr != null) {
            sectPr.exportXML(document, writer);
        }
    }
}
