/*
 * Reads w:noEndnote and stores its on/off value as the no-endnote flag of the section properties
 * on top of sectPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Suppresses the endnotes of the section being read (w:noEndnote).
 */
final class W_noEndnoteAction extends SectPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_noEndnoteAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The section properties must already be open on sectPrStack, since peek is used without a
        // check.
        wordprocessingMLHandler.sectPrStack.peek().setNoEndNote(CT_OnOff.getVal(attrs));
    }
}
