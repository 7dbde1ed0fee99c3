/*
 * Reads a w:iCs element and stores its on/off value as the ItalicCS flag of the run properties on
 * top of the handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets ItalicCS on the run properties being read (w:iCs).
 */
final class W_iCsAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_iCsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The run properties must already be open, pushed onto runPrStack by an enclosing
        // run-properties element, since peek is used without a check.
        wordprocessingMLHandler.runPrStack.peek().setItalicCS(CT_OnOff.getVal(attrs));
    }
}
