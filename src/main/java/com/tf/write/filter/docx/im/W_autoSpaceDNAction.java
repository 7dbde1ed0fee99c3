/*
 * Stores the on/off value of the element as AutoSpaceDN on the paragraph properties at the top of
 * paraPrStack, which are the innermost ones being read.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets AutoSpaceDN on the paragraph properties being read (w:autoSpaceDN).
 */
final class W_autoSpaceDNAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_autoSpaceDNAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Precondition: paraPrStack holds an entry when this runs, because peek is called without
        // a check.
        wordprocessingMLHandler.paraPrStack.peek().setAutoSpaceDN(CT_OnOff.getVal(attrs));
    }
}
