/*
 * Holds one set of run properties as annotation content and writes them as its inner XML; the
 * public field starts null until something assigns it.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding run properties: the ones before a formatting change.
 */
public final class HRunPropContent extends AML_content {

    public W_rPr rPr = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // While rPr is null the inner content stays empty instead of failing.
        if (rPr != null) {
            rPr.exportXML(document, writer);
        }
    }
}
