/*
 * Marks the cell properties on top of tcPrStack as starting or continuing a vertical merge, based
 * on the element's w:val. The element is skipped when no cell properties are open.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the vertical merge of the table cell (w:vMerge): "restart" starts a merged cell, any other value (or none) continues it.
 */
final class W_vMergeAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_vMergeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        if (wordprocessingMLHandler.tcPrStack.isEmpty()) {
            return;
        }
        TableCellProperties props = wordprocessingMLHandler.tcPrStack.peek();
        String val = attrs.getValue(W, "val");
        // Because equals is called on the literal, a missing attribute (val null) falls through to
        // Continue with no separate null check. For example, val "continue" and no val at all both
        // give Vmerge.Continue.
        props.setVmerge("restart".equals(val) ? TableCellProperties.Vmerge.Restart : TableCellProperties.Vmerge.Continue);
    }
}
