package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Kinsoku on the paragraph properties being read (w:kinsoku).
 */
final class W_kinsokuAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_kinsokuAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The flag is set on the innermost paragraph properties, and a later w:kinsoku overwrites
        // it.
        wordprocessingMLHandler.paraPrStack.peek().setKinsoku(CT_OnOff.getVal(attrs));
    }
}
