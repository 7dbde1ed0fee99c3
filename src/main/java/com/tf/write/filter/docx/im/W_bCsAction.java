/*
 * Stores the on/off value of the element as BoldCS on the run properties at the top of runPrStack,
 * under the w:rPr parent named by the base class.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets BoldCS on the run properties being read (w:bCs).
 */
final class W_bCsAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_bCsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Precondition: runPrStack holds an entry, because peek is called without a check.
        wordprocessingMLHandler.runPrStack.peek().setBoldCS(CT_OnOff.getVal(attrs));
    }
}
