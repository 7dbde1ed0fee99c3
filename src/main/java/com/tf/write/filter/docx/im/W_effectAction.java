/*
 * Handles w:effect: the w:val text is mapped through ST_TextEffect.constant to the model's code
 * and set as the effect of the run properties at the top of runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_TextEffect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the animated text effect of the run properties being read (w:effect).
 */
final class W_effectAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_effectAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // Without val the element is ignored, and any effect set earlier on these run properties
        // is kept.
        if (val == null) {
            return;
        }
        wordprocessingMLHandler.runPrStack.peek().setEffect(ST_TextEffect.constant(val).toWriteValue());
    }
}
