/*
 * Sets the right-to-left flag on the run properties being read: the on/off value of w:rtl, decoded
 * by CT_OnOff, goes to the RunProperties on top of runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets RTL on the run properties being read (w:rtl).
 */
final class W_rtlAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rtlAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The top of the stack is the RunProperties pushed by the enclosing run or rPr.
        wordprocessingMLHandler.runPrStack.peek().setRTL(CT_OnOff.getVal(attrs));
    }
}
