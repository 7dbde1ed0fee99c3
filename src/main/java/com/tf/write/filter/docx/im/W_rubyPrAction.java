package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The ruby properties (w:rubyPr): starts the EQ field instruction that the ruby is kept as and
 * resets the alignment, raise and language that its children set and w:rt reads.
 */
final class W_rubyPrAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rubyPrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "ruby" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // The instruction always starts with "EQ"; the rubyPr switches follow.
        h.rubyPrContent = new StringBuilder("EQ");
        // These are reset on every w:rubyPr, so the alignment, raise and language of an earlier
        // ruby never carry into this one.
        h.rubyAlign = 0;
        h.rubyHpsRaise = -1;
        h.rubyPrlid = null;
    }
}
