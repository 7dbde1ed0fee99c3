/*
 * Reads w:noExtraLineSpacing and stores its on/off value in the document's compatibility settings,
 * which are looked up from docPr on each call.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.Compat;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the compatibility option NoExtraLineSpacing of the document (w:noExtraLineSpacing in w:compat).
 */
final class W_noExtraLineSpacingAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_noExtraLineSpacingAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Compat compat = wordprocessingMLHandler.docPr.getCompat();
        // When docPr has no Compat object the value is dropped; none is created here.
        if (compat != null) {
            compat.setNoExtraLineSpacing(CT_OnOff.getVal(attrs));
        }
    }
}
