/*
 * Sets the outline level of the paragraph properties on top of paraPrStack from the element's
 * decimal val attribute.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_outlineLvlAction extends PPrTagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_outlineLvlAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        int val = CT_DecimalNumber.getVal(attributes);
        // Only levels 0 through 9 are kept. For example, -1 or 10 returns early, so any earlier
        // level stays.
        if (val < 0 || val >= 10) {
            return;
        }
        wordprocessingMLHandler.paraPrStack.peek().setOutlineLvl(val);
    }
}
