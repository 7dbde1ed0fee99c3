/*
 * Opening-tag handler that sets one flag from the element's on/off value on the paragraph
 * properties on top of paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets SuppressLineNumbers on the paragraph properties being read (w:suppressLineNumbers).
 */
final class W_suppressLineNumbersAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_suppressLineNumbersAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Peeks without a check, so the enclosing paragraph properties must have been pushed
        // first.
        wordprocessingMLHandler.paraPrStack.peek().setSuppressLineNumbers(CT_OnOff.getVal(attrs));
    }
}
