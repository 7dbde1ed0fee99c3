/*
 * Stores the on/off value of the element as BidiVisual on the table properties at the top of
 * tblPrStack. The base class binds the element under both w:tblPr and w:tcPr.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.TableProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the table is laid out right to left (w:bidiVisual).
 */
final class W_bidiVisualAction extends TblPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_bidiVisualAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // An empty tblPrStack means no table properties are open, so the element is ignored.
        if (wordprocessingMLHandler.tblPrStack.isEmpty()) {
            return;
        }
        TableProperties props = wordprocessingMLHandler.tblPrStack.peek();
        props.setBidiVisual(CT_OnOff.getVal(attrs));
    }
}
