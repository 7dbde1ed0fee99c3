/*
 * Reads w:mirrorMargins and passes its on/off value straight to the document properties on the
 * shared handler.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting MirrorMargins (w:mirrorMargins).
 */
final class W_mirrorMarginsAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_mirrorMarginsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // CT_OnOff.getVal reduces the element's attributes to a boolean for docPr.
        wordprocessingMLHandler.docPr.setMirrorMargins(CT_OnOff.getVal(attrs));
    }
}
