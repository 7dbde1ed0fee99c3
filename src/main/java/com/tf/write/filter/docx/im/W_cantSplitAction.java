/*
 * Stores the on/off value of the element as CantSplit on the row properties at the top of
 * trPrStack. The element is bound under w:trPr by the base class.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.TableRowProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the table row may not break across pages (w:cantSplit).
 */
final class W_cantSplitAction extends TrPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_cantSplitAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // With no row properties open, trPrStack is empty and the element is ignored.
        if (wordprocessingMLHandler.trPrStack.isEmpty()) {
            return;
        }
        TableRowProperties props = wordprocessingMLHandler.trPrStack.peek();
        props.setCantSplit(CT_OnOff.getVal(attrs));
    }
}
