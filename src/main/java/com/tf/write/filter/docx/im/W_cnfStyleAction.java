/*
 * Stores the w:val string of a conditional-format element on one properties object: the paragraph,
 * row or cell properties on top of the handler's matching stack. The nearest enclosing pPr, trPr
 * or tcPr tag decides which one.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The conditional table style formatting that applies to the paragraph, row or cell being read
 * (w:cnfStyle), kept as its twelve-digit binary string.
 */
final class W_cnfStyleAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_cnfStyleAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // Registers pPr, trPr and tcPr with the base class; start then asks for the nearest of
        // these among the open tags.
        super(new String[] { "pPr", "trPr", "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = CT_String.getVal(attrs);
        if (val == null) {
            return;
        }
        // A value whose nearest parent is none of the three is dropped.
        String parent = getNearestParent(h.tagContext);
        if ("pPr".equals(parent)) {
            h.paraPrStack.peek().setCnfStyle(val);
        } else if ("trPr".equals(parent)) {
            h.trPrStack.peek().setCnfStyle(val);
        } else if ("tcPr".equals(parent)) {
            h.tcPrStack.peek().setCnfStyle(val);
        }
    }
}
