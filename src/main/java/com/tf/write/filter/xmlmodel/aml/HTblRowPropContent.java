/*
 * Holds one set of row properties as annotation content and writes them as its inner XML; the
 * public field starts null until something assigns it.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding row properties: the ones before a formatting change.
 */
public final class HTblRowPropContent extends AML_content {

    public W_trPr trPr = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // While trPr is null the inner content stays empty instead of failing.
        if (trPr != null) {
            trPr.exportXML(document, writer);
        }
    }
}
