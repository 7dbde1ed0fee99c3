/*
 * Reads w:keepLines and stores its on/off value as the KeepLines flag of the paragraph properties
 * on top of the handler's paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets KeepLines on the paragraph properties being read (w:keepLines).
 */
final class W_keepLinesAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_keepLinesAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The paragraph properties must already be open on paraPrStack, since peek is used without
        // a check.
        wordprocessingMLHandler.paraPrStack.peek().setKeepLines(CT_OnOff.getVal(attrs));
    }
}
