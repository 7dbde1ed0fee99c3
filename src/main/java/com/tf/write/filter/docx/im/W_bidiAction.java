/*
 * Stores the on/off value of the element as Bidi on the paragraph properties at the top of
 * paraPrStack, which are the innermost ones being read.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Bidi on the paragraph properties being read (w:bidi).
 */
final class W_bidiAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_bidiAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Precondition: paraPrStack holds an entry, because peek is called without a check.
        wordprocessingMLHandler.paraPrStack.peek().setBidi(CT_OnOff.getVal(attrs));
    }
}
