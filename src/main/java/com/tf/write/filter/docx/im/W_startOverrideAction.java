/*
 * Opening-tag handler that passes the element's decimal val to the level override the handler is
 * currently reading.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The number a level restarts at in the level override being read (w:startOverride).
 */
final class W_startOverrideAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_startOverrideAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "lvlOverride" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // When no lvlOverride is being read, the value is ignored instead of failing.
        if (wordprocessingMLHandler.lvlOverride != null) {
            // Parsing val, including a missing or malformed one, is left to
            // CT_DecimalNumber.getVal.
            wordprocessingMLHandler.lvlOverride.setStartOverride(CT_DecimalNumber.getVal(attrs));
        }
    }
}
