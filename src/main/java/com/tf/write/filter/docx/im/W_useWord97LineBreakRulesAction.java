/*
 * Writes the element's on/off value to the Compat object of the handler's docPr through
 * setUseWord97LineBreakingRules.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.Compat;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the compatibility option UseWord97LineBreakingRules of the document (w:useWord97LineBreakRules in w:compat).
 */
final class W_useWord97LineBreakRulesAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_useWord97LineBreakRulesAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Compat compat = wordprocessingMLHandler.docPr.getCompat();
        // When docPr returns no Compat, the value is discarded rather than creating one; docPr
        // itself must already exist.
        if (compat != null) {
            compat.setUseWord97LineBreakingRules(CT_OnOff.getVal(attrs));
        }
    }
}
