/*
 * Handles w:emboss: the on/off value from CT_OnOff.getVal is set as Emboss on the run properties
 * at the top of the handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Emboss on the run properties being read (w:emboss).
 */
final class W_embossAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_embossAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // peek is not guarded, so a run-properties entry must already be on the stack.
        wordprocessingMLHandler.runPrStack.peek().setEmboss(CT_OnOff.getVal(attrs));
    }
}
