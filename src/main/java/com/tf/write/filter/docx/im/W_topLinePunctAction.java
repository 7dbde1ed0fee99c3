/*
 * Copies the on/off value of the element onto the paragraph properties at the top of the handler's
 * paraPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets TopLinePunct on the paragraph properties being read (w:topLinePunct).
 */
final class W_topLinePunctAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_topLinePunctAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // There is no empty-stack guard here, so paraPrStack must hold open paragraph properties
        // whenever this element starts.
        wordprocessingMLHandler.paraPrStack.peek().setTopLinePunct(CT_OnOff.getVal(attrs));
    }
}
