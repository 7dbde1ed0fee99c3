package com.tf.write.filter.docx.im;

import com.tf.write.constant.IParagraphValue;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The vertical alignment of characters on a line (w:textAlignment: top, center, baseline, bottom
 * or auto), kept as its index in IParagraphValue.TEXT_ALIGNMENT_NAME.
 */
final class W_textAlignmentAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_textAlignmentAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = CT_String.getVal(attrs);
        // The stored value is the position of the first name that matches, so the order of
        // TEXT_ALIGNMENT_NAME defines the stored numbers. The match is case-sensitive.
        String[] names = IParagraphValue.TEXT_ALIGNMENT_NAME;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(val)) {
                wordprocessingMLHandler.paraPrStack.peek().setTextAlign(i);
                return;
            }
        }
        // A missing val is null and never matches, so it throws here just like an unknown name
        // does.
        throw new SAXException("invalid ST_TextAlignment value : " + val);
    }
}
