/*
 * Maps the w:val of a vertical alignment element through ST_VerticalJc to the model's integer
 * value. It sets that value on the top of tcPrStack or sectPrStack, depending on which of tcPr and
 * sectPr is the nearest enclosing tag.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.filter.docx.types.ST_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The vertical alignment (w:vAlign) of the cell or of the section being read.
 */
final class W_vAlignAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_vAlignAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tcPr", "sectPr" });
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
        // The value is converted before the parent is checked, so it is computed even when neither
        // parent matches and nothing is set.
        int vAlign = ST_VerticalJc.constant(val).toWriteValue();
        String parent = getNearestParent(h.tagContext);
        if ("tcPr".equals(parent)) {
            h.tcPrStack.peek().setValign(vAlign);
        } else if ("sectPr".equals(parent)) {
            h.sectPrStack.peek().setVAlign(vAlign);
        }
    }
}
