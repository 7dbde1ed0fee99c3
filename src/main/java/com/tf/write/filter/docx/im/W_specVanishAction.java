/*
 * Opening-tag handler that copies the element's on/off value onto the run properties on top of the
 * handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets SpecVanish on the run properties being read (w:specVanish).
 */
final class W_specVanishAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_specVanishAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Relies on a run-properties entry already being on the stack when this element opens.
        wordprocessingMLHandler.runPrStack.peek().setSpecVanish(CT_OnOff.getVal(attrs));
    }
}
