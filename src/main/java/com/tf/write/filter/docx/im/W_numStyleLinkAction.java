package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The numbering style whose definition the abstract numbering being read uses (w:numStyleLink).
 * The link is kept on the definition and recorded so fillListStyleLink can copy the levels of
 * the style's own definition once everything is read.
 */
final class W_numStyleLinkAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numStyleLinkAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "abstractNum" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = CT_String.getVal(attrs);
        if (h.listDef != null && val != null) {
            h.listDef.setListStyleLink(val);
            // Recorded so fillListStyleLink can copy the linked style's levels once all numbering
            // is read, since the style's definition may come later.
            h.listStyleLinkMap.put(h.listDef, val);
        }
    }
}
