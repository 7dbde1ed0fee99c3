/*
 * Sets the AutoFormatOverride flag in docPr from the on/off value of the element, which its base
 * class binds under w:settings.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting AutoFormatOverride (w:autoFormatOverride).
 */
final class W_autoFormatOverrideAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_autoFormatOverrideAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Relies on docPr being non-null when the settings are read.
        wordprocessingMLHandler.docPr.setAutoFormatOverride(CT_OnOff.getVal(attrs));
    }
}
