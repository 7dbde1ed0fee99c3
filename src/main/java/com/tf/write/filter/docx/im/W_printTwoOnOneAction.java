/*
 * Records the w:printTwoOnOne flag: when the element starts, CT_OnOff decodes its on/off attribute
 * and the value is written to the document properties of the shared handler.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting PrintTwoOnOne (w:printTwoOnOne).
 */
final class W_printTwoOnOneAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_printTwoOnOneAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Unlike the proofState action, this assumes docPr is already set; a null docPr would
        // throw here.
        wordprocessingMLHandler.docPr.setPrintTwoOnOne(CT_OnOff.getVal(attrs));
    }
}
