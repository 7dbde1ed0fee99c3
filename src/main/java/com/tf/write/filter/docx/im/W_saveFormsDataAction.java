/*
 * Records the w:saveFormsData flag: when the element starts, CT_OnOff decodes its on/off attribute
 * and the value is stored on the shared handler's document properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting SaveFormsData (w:saveFormsData).
 */
final class W_saveFormsDataAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_saveFormsDataAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // docPr must already exist on the handler; a null docPr would throw here.
        wordprocessingMLHandler.docPr.setSaveFormsData(CT_OnOff.getVal(attrs));
    }
}
