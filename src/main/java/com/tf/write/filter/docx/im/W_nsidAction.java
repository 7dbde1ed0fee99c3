/*
 * Stores the string value of a w:nsid element as the lsid of the abstract numbering definition
 * held in the handler's listDef field.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The unique hexadecimal id of the abstract numbering being read (w:nsid), kept as its list id.
 */
final class W_nsidAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_nsidAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "abstractNum" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Nothing is written when no definition is open or the element has no value, so an earlier
        // lsid is kept rather than overwritten with null.
        String val = CT_String.getVal(attrs);
        if (wordprocessingMLHandler.listDef != null && val != null) {
            wordprocessingMLHandler.listDef.setLsid(val);
        }
    }
}
