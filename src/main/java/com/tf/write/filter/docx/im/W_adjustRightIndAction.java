/*
 * Stores the on/off value of the element as AdjustRightInd on the paragraph properties at the top
 * of paraPrStack, which are the innermost ones being read.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets AdjustRightInd on the paragraph properties being read (w:adjustRightInd).
 */
final class W_adjustRightIndAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_adjustRightIndAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Precondition: paraPrStack holds an entry when this runs, because peek is called without
        // a check.
        wordprocessingMLHandler.paraPrStack.peek().setAdjustRightInd(CT_OnOff.getVal(attrs));
    }
}
