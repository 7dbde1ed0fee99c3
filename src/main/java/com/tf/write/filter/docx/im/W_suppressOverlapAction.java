/*
 * Opening-tag handler that writes the element's on/off value into the paragraph properties
 * currently on top of paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets SuppressOverlap on the paragraph properties being read (w:suppressOverlap).
 */
final class W_suppressOverlapAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_suppressOverlapAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Expects an open paragraph-properties entry on the stack when this element starts.
        wordprocessingMLHandler.paraPrStack.peek().setSuppressOverlap(CT_OnOff.getVal(attrs));
    }
}
