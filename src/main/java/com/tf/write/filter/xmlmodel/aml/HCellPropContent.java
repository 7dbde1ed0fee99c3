package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding cell properties of a cell of a pasted or nested table: the ones before a formatting change.
 */
public final class HCellPropContent extends AML_content {

    /**
     * Null means there are no earlier cell properties, and aml:content is then written empty.
     */
    public W_tcPr tcPr = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        if (tcPr != null) {
            tcPr.exportXML(document, writer);
        }
    }
}
