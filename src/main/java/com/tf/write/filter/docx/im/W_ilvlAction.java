/*
 * Reads w:ilvl, which this action accepts only under w:numPr, and stores its decimal value as the
 * level of the list properties the handler is building.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The list level of the paragraph numbering being read (w:ilvl in w:numPr).
 */
final class W_ilvlAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_ilvlAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // The parent list limits this action to w:ilvl found inside w:numPr.
        super(new String[] { "numPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // When listPr is null no numbering properties are open, so the level is dropped instead of
        // stored.
        if (wordprocessingMLHandler.listPr != null) {
            wordprocessingMLHandler.listPr.setIlvl(CT_DecimalNumber.getVal(attrs));
        }
    }
}
