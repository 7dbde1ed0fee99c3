/*
 * Reads the first and other paper source attributes of a section. Each one present is converted
 * through ST_DecimalNumber.toWriteValue and set on the section properties on top of sectPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_paperSrcAction extends SectPrTagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_paperSrcAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        SectionProperties sectionProperties = wordprocessingMLHandler.sectPrStack.peek();
        // Attributes are looked up in the WordprocessingML main namespace. When one is absent, the
        // section's existing value is left unchanged.
        if (attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first") != null) {
            sectionProperties.setPaperSrcFirst(ST_DecimalNumber.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first")));
        }
        if (attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other") != null) {
            sectionProperties.setPaperSrcOther(ST_DecimalNumber.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other")));
        }
    }
}
