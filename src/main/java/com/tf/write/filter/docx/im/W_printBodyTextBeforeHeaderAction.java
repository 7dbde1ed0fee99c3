/*
 * Reads the on/off value of a w:printBodyTextBeforeHeader element and stores it on the Compat
 * object of the handler's document properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.Compat;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the compatibility option PrintBodyTextBeforeHeader of the document (w:printBodyTextBeforeHeader in w:compat).
 */
final class W_printBodyTextBeforeHeaderAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_printBodyTextBeforeHeaderAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // When getCompat returns null, the option is dropped; no Compat object is created here to
        // hold it.
        Compat compat = wordprocessingMLHandler.docPr.getCompat();
        if (compat != null) {
            compat.setPrintBodyTextBeforeHeader(CT_OnOff.getVal(attrs));
        }
    }
}
