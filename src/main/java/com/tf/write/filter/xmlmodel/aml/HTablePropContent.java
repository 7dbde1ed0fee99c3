/*
 * Holds one set of table properties as annotation content and writes them as its inner XML; the
 * public field starts null until something assigns it.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding table properties: the ones before a formatting change.
 */
public final class HTablePropContent extends AML_content {

    public W_tblPr tblPr = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // While tblPr is null the inner content stays empty instead of failing.
        if (tblPr != null) {
            tblPr.exportXML(document, writer);
        }
    }
}
