/*
 * Records the w:saveInvalidXml flag: when the element starts, CT_OnOff decodes its on/off
 * attribute and the value is stored on the shared handler's document properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting SaveInvalidXml (w:saveInvalidXml).
 */
final class W_saveInvalidXmlAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_saveInvalidXmlAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // docPr is read on each call, so the handler must have created it before the settings part
        // is parsed.
        wordprocessingMLHandler.docPr.setSaveInvalidXml(CT_OnOff.getVal(attrs));
    }
}
