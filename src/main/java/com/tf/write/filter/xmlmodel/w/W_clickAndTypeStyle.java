package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

/**
 * The w:clickAndTypeStyle setting of the document: a style id and, optionally, its sti.
 */
public final class W_clickAndTypeStyle extends DocPrStyleProperty {

    public W_clickAndTypeStyle(String val) {
        super(val);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        // Only the element name differs from W_defaultTableStyle; the shared base writes the
        // element.
        exportXML(serializer, "clickAndTypeStyle");
    }
}
