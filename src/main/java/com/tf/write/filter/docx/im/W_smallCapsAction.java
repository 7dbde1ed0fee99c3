/*
 * Opening-tag handler that copies the element's on/off value onto the run properties on top of the
 * shared handler's runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets SmallCaps on the run properties being read (w:smallCaps).
 */
final class W_smallCapsAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_smallCapsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Writes to whatever is on top of the stack, so a run-properties entry must already be
        // there when this element opens.
        wordprocessingMLHandler.runPrStack.peek().setSmallCaps(CT_OnOff.getVal(attrs));
    }
}
