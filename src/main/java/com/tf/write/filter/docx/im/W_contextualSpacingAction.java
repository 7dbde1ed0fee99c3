/*
 * Sets the contextual-spacing flag of the paragraph properties on top of the handler's paragraph
 * stack from the element's on/off value.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets ContextualSpacing on the paragraph properties being read (w:contextualSpacing).
 */
final class W_contextualSpacingAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_contextualSpacingAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // There is no attribute check here; CT_OnOff.getVal decides what an element without w:val
        // means.
        wordprocessingMLHandler.paraPrStack.peek().setContextualSpacing(CT_OnOff.getVal(attrs));
    }
}
