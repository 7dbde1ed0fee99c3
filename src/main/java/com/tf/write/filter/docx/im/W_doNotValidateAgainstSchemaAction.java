/*
 * Turns the negative element into the positive ValidateAgainstSchema document setting by storing
 * the inverse of its on/off value.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting ValidateAgainstSchema to the opposite of the value (w:doNotValidateAgainstSchema).
 */
final class W_doNotValidateAgainstSchemaAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_doNotValidateAgainstSchemaAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Example: if CT_OnOff.getVal returns true, validation is set to false, and the reverse.
        // docPr is not checked for null.
        wordprocessingMLHandler.docPr.setValidateAgainstSchema(!CT_OnOff.getVal(attrs));
    }
}
