/*
 * Holds paragraph properties in pPr, which are written inside the aml:content element that
 * AML_content.exportXML opens and closes around exportInnerXML.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding paragraph properties: the ones before a formatting change.
 */
public final class HParaPropContent extends AML_content {

    public W_pPr pPr = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // A null pPr writes nothing, leaving an empty aml:content element.
        if (pPr != null) {
            pPr.exportXML(document, writer);
        }
    }
}
