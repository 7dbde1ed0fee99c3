/*
 * Stores the on/off value of a w:outline element on the run properties at the top of the handler's
 * runPrStack; the top is read without any check, so run properties must be open when the element
 * starts.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Outline on the run properties being read (w:outline).
 */
final class W_outlineAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_outlineAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        wordprocessingMLHandler.runPrStack.peek().setOutline(CT_OnOff.getVal(attrs));
    }
}
