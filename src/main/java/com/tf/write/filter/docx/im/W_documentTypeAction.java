/*
 * Maps the w:val keyword of the document-type setting to an integer code on the document
 * properties. The element is skipped when there are no document properties or no w:val.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.DocPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the kind of document (w:documentType in the settings): 0 not specified, 1 letter,
 * 2 e-mail.
 */
final class W_documentTypeAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_documentTypeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DocPr docPr = wordprocessingMLHandler.docPr;
        String val = attrs.getValue(W, "val");
        if (docPr == null || val == null) {
            return;
        }
        // The comparison is exact and case-sensitive, so only "letter" and "eMail" get their own
        // codes.
        if ("letter".equals(val)) {
            docPr.setDocumentType(1);
        } else if ("eMail".equals(val)) {
            docPr.setDocumentType(2);
        } else {
            // Any other value, for example "LETTER" or "notSpecified", falls back to 0.
            docPr.setDocumentType(0);
        }
    }
}
