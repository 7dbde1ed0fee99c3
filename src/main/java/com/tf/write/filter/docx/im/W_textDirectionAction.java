/*
 * Converts the w:val of a text direction element through ST_TextDirection into the model's integer
 * value. It hands that value to the properties object that matches the nearest enclosing pPr, tcPr
 * or sectPr tag, taking the object from the top of that tag's stack in the handler.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.filter.docx.types.ST_TextDirection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The text flow direction (w:textDirection) of the paragraph, table cell or section properties
 * being read.
 */
final class W_textDirectionAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_textDirectionAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // start checks for these three parent names; when the nearest parent is none of them, the
        // element is ignored.
        super(new String[] { "pPr", "tcPr", "sectPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = CT_String.getVal(attrs);
        if (val == null) {
            // An element without w:val changes nothing.
            return;
        }
        int direction = ST_TextDirection.constant(val).toWriteValue();
        String parent = getNearestParent(h.tagContext);
        if ("pPr".equals(parent)) {
            h.paraPrStack.peek().setTextDirection(direction);
        } else if ("tcPr".equals(parent)) {
            h.tcPrStack.peek().setTextFlow(direction);
        } else if ("sectPr".equals(parent)) {
            h.sectPrStack.peek().setTextFlow(direction);
        }
    }
}
