/*
 * Stores the on/off value of a w:pageBreakBefore element on the paragraph properties at the top of
 * the handler's paraPrStack; the stack is peeked without a check, so paragraph properties must
 * already be open when this element starts.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets PageBreakBefore on the paragraph properties being read (w:pageBreakBefore).
 */
final class W_pageBreakBeforeAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pageBreakBeforeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        wordprocessingMLHandler.paraPrStack.peek().setPageBreakBefore(CT_OnOff.getVal(attrs));
    }
}
