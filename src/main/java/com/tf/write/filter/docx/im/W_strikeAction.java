/*
 * Opening-tag handler that writes the element's on/off value into the run properties on top of
 * runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Strike on the run properties being read (w:strike).
 */
final class W_strikeAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_strikeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Expects the enclosing run properties to have been pushed already, because it only peeks
        // the stack.
        wordprocessingMLHandler.runPrStack.peek().setStrike(CT_OnOff.getVal(attrs));
    }
}
