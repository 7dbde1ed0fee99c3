/*
 * Records the w:savePreviewPicture flag: when the element starts, CT_OnOff decodes its on/off
 * attribute and the value is stored on the document properties held by the shared handler.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting SavePreviewPicture (w:savePreviewPicture).
 */
final class W_savePreviewPictureAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_savePreviewPictureAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // docPr is looked up when the element starts, so the handler must have set it before the
        // settings are read.
        wordprocessingMLHandler.docPr.setSavePreviewPicture(CT_OnOff.getVal(attrs));
    }
}
