/*
 * Copies the element's on/off value onto the run properties at the top of the handler's runPrStack
 * as WebHidden.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets WebHidden on the run properties being read (w:webHidden).
 */
final class W_webHiddenAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_webHiddenAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // There is no empty-stack check, so open run properties must exist when this element
        // starts.
        wordprocessingMLHandler.runPrStack.peek().setWebHidden(CT_OnOff.getVal(attrs));
    }
}
