package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets Caps on the run properties being read (w:caps).
 */
final class W_capsAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_capsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Writes to the top of runPrStack with no empty check, so a w:rPr must be open here.
        wordprocessingMLHandler.runPrStack.peek().setCaps(CT_OnOff.getVal(attrs));
    }
}
