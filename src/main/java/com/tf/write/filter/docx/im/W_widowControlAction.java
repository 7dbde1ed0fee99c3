/*
 * Copies the element's on/off value onto the paragraph properties at the top of the handler's
 * paraPrStack as WidowControl.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets WidowControl on the paragraph properties being read (w:widowControl).
 */
final class W_widowControlAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_widowControlAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // peek runs without an empty-stack guard, so paragraph properties must be open when this
        // element starts.
        wordprocessingMLHandler.paraPrStack.peek().setWidowControl(CT_OnOff.getVal(attrs));
    }
}
