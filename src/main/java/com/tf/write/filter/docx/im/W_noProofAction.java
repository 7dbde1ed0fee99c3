/*
 * Reads w:noProof and stores its on/off value as the NoProof flag of the run properties on top of
 * the handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets NoProof on the run properties being read (w:noProof).
 */
final class W_noProofAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_noProofAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The run properties must already be open on runPrStack, since peek is used without a
        // check.
        wordprocessingMLHandler.runPrStack.peek().setNoProof(CT_OnOff.getVal(attrs));
    }
}
