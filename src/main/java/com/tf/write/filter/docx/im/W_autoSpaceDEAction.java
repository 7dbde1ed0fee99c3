/*
 * Stores the on/off value of the element as AutoSpaceDE on the paragraph properties at the top of
 * paraPrStack, which are the innermost ones being read.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets AutoSpaceDE on the paragraph properties being read (w:autoSpaceDE).
 */
final class W_autoSpaceDEAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_autoSpaceDEAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Precondition: paraPrStack holds an entry when this runs, because peek is called without
        // a check.
        wordprocessingMLHandler.paraPrStack.peek().setAutoSpaceDE(CT_OnOff.getVal(attrs));
    }
}
