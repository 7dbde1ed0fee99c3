/*
 * Reads w:keepNext and stores its on/off value as the KeepNext flag of the paragraph properties on
 * top of the handler's paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets KeepNext on the paragraph properties being read (w:keepNext).
 */
final class W_keepNextAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_keepNextAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The paragraph properties must already be open on paraPrStack, since peek is used without
        // a check.
        wordprocessingMLHandler.paraPrStack.peek().setKeepNext(CT_OnOff.getVal(attrs));
    }
}
