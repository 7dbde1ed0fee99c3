/*
 * Reads w:noPunctuationKerning and stores the negation of its on/off value, because the document
 * properties keep punctuation kerning as a positive flag.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting PunctuationKerning to the opposite of the value (w:noPunctuationKerning).
 */
final class W_noPunctuationKerningAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_noPunctuationKerningAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Example: an element that reads as true turns kerning off, so setPunctuationKerning gets
        // false.
        wordprocessingMLHandler.docPr.setPunctuationKerning(!CT_OnOff.getVal(attrs));
    }
}
