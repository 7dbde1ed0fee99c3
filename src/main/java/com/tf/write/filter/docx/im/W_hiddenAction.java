/*
 * Handles w:hidden: the on/off value from CT_OnOff.getVal is set as Hidden on the style the
 * handler is currently reading.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Hides the style being read from the user interface (w:hidden).
 */
final class W_hiddenAction extends StyleTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_hiddenAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // When no style is being read, handler.style is null and the element is ignored.
        if (wordprocessingMLHandler.style != null) {
            wordprocessingMLHandler.style.setHidden(CT_OnOff.getVal(attrs));
        }
    }
}
