/*
 * Sets the element's on/off value as WordWrap on the paragraph properties at the top of
 * paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets WordWrap on the paragraph properties being read (w:wordWrap).
 */
final class W_wordWrapAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_wordWrapAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // There is no check for an empty paraPrStack, so the element must occur inside open
        // paragraph properties.
        wordprocessingMLHandler.paraPrStack.peek().setWordWrap(CT_OnOff.getVal(attrs));
    }
}
