/*
 * Copies the element's on/off value onto the run properties at the top of the handler's
 * runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Vanish on the run properties being read (w:vanish).
 */
final class W_vanishAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_vanishAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // peek is called without an empty-stack check, so open run properties are required when
        // this element starts.
        wordprocessingMLHandler.runPrStack.peek().setVanish(CT_OnOff.getVal(attrs));
    }
}
