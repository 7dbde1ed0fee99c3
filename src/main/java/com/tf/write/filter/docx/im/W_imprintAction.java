/*
 * Reads w:imprint and stores its on/off value as the Imprint flag of the run properties on top of
 * the handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Imprint on the run properties being read (w:imprint).
 */
final class W_imprintAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_imprintAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The run properties must already be open on runPrStack, since peek is used without a
        // check.
        wordprocessingMLHandler.runPrStack.peek().setImprint(CT_OnOff.getVal(attrs));
    }
}
