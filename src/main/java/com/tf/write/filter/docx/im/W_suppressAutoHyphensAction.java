/*
 * Opening-tag handler that copies the element's on/off value onto the paragraph properties on top
 * of the handler's paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets SuppressAutoHyphens on the paragraph properties being read (w:suppressAutoHyphens).
 */
final class W_suppressAutoHyphensAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_suppressAutoHyphensAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Needs a paragraph-properties entry to be on the stack already, because it peeks without
        // checking.
        wordprocessingMLHandler.paraPrStack.peek().setSuppressAutoHyphens(CT_OnOff.getVal(attrs));
    }
}
