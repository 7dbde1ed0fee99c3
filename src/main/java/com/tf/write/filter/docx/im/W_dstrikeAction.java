/*
 * Handles w:dstrike: CT_OnOff.getVal turns the element's attributes into an on/off flag, which is
 * set as DStrike on the run properties at the top of the handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets DStrike on the run properties being read (w:dstrike).
 */
final class W_dstrikeAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_dstrikeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // peek takes the top of runPrStack without checking it, so an enclosing run-properties
        // element must already have pushed an entry.
        wordprocessingMLHandler.runPrStack.peek().setDStrike(CT_OnOff.getVal(attrs));
    }
}
