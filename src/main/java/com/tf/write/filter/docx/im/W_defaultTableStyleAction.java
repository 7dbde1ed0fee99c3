/*
 * Stores the w:val string unchanged as the document's default table style. The element is skipped
 * when the handler has no document properties or the attribute is missing.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import com.tf.write.model.properties.DocPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the style new tables take (w:defaultTableStyle in the settings).
 */
final class W_defaultTableStyleAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_defaultTableStyleAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DocPr docPr = wordprocessingMLHandler.docPr;
        if (docPr == null) {
            return;
        }
        String val = attrs.getValue(W, "val");
        if (val != null) {
            // The value is a style identifier kept as raw text; unlike the numeric settings, it
            // passes through no type conversion.
            docPr.setDefaultTableStyleVal(val);
        }
    }
}
