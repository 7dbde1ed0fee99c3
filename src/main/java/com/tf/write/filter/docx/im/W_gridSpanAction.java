/*
 * Handles w:gridSpan: when cell properties are open on tcPrStack and w:val is present,
 * CT_DecimalNumber.getVal reads the number of grid columns the cell covers and stores it as
 * GridSpan.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_DecimalNumber;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets how many grid columns the table cell spans (w:gridSpan).
 */
final class W_gridSpanAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_gridSpanAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Outside open cell properties the element is skipped instead of peeking an empty stack.
        if (wordprocessingMLHandler.tcPrStack.isEmpty()) {
            return;
        }
        TableCellProperties props = wordprocessingMLHandler.tcPrStack.peek();
        // A missing val never reaches getVal, so the GridSpan already on the cell properties stays
        // unchanged.
        if (attrs.getValue(W, "val") != null) {
            props.setGridSpan(CT_DecimalNumber.getVal(attrs));
        }
    }
}
