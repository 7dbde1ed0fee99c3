/*
 * Handles w:gridAfter: when row properties are open on trPrStack and w:val is present,
 * CT_DecimalNumber.getVal reads the number and stores it as GridAfter.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_DecimalNumber;
import com.tf.write.model.properties.TableRowProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the number of grid columns left after the last cell of the row (w:gridAfter).
 */
final class W_gridAfterAction extends TrPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_gridAfterAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Outside open row properties there is nothing to set, so the element is skipped instead
        // of peeking an empty stack.
        if (wordprocessingMLHandler.trPrStack.isEmpty()) {
            return;
        }
        TableRowProperties props = wordprocessingMLHandler.trPrStack.peek();
        // A missing val never reaches getVal, so the GridAfter already on the row properties stays
        // unchanged.
        if (attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null) {
            props.setGridAfter(CT_DecimalNumber.getVal(attrs));
        }
    }
}
