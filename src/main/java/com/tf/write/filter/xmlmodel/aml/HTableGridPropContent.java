/*
 * Holds one table grid as annotation content and writes it as its inner XML; the public field
 * starts null until something assigns it.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.W_tblGrid;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Annotation content holding table grid: the ones before a formatting change.
 */
public final class HTableGridPropContent extends AML_content {

    public W_tblGrid tblGrid = null;

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // While tblGrid is null the inner content stays empty instead of failing.
        if (tblGrid != null) {
            tblGrid.exportXML(document, writer);
        }
    }
}
