/*
 * Sets the CS flag of the run properties on top of the handler's run stack from the element's
 * on/off value.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets CS on the run properties being read (w:cs).
 */
final class W_csAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_csAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // There is no null check on the attribute; how a missing w:val reads is left to
        // CT_OnOff.getVal.
        wordprocessingMLHandler.runPrStack.peek().setCS(CT_OnOff.getVal(attrs));
    }
}
