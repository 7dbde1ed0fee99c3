/*
 * Stores the on/off value of a w:overflowPunct element on the paragraph properties at the top of
 * the handler's paraPrStack; the top is read unchecked, so paragraph properties must be open
 * whenever this element starts.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets OverflowPunct on the paragraph properties being read (w:overflowPunct).
 */
final class W_overflowPunctAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_overflowPunctAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        wordprocessingMLHandler.paraPrStack.peek().setOverflowPunct(CT_OnOff.getVal(attrs));
    }
}
