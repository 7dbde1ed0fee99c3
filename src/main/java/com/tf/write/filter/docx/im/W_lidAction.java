package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The language of the ruby (w:lid), kept for w:rt to pick the ruby font by script.
 */
final class W_lidAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_lidAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "rubyPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Stored as read. A missing w:val stores null and clears a language set by an earlier
        // w:lid.
        wordprocessingMLHandler.rubyPrlid = CT_String.getVal(attrs);
    }
}
