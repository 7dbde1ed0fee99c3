/*
 * Opening-tag handler that writes the element's on/off value into the row properties on top of
 * trPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.TableRowProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the table row repeats as a header row on each page (w:tblHeader).
 */
final class W_tblHeaderAction extends TrPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblHeaderAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // When no row properties are open, the element is ignored instead of peeking an empty
        // stack.
        if (wordprocessingMLHandler.trPrStack.isEmpty()) {
            return;
        }
        TableRowProperties props = wordprocessingMLHandler.trPrStack.peek();
        props.setTblHeader(CT_OnOff.getVal(attrs));
    }
}
