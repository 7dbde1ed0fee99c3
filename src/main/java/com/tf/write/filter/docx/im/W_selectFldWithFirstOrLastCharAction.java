package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.Compat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Compatibility setting (w:selectFldWithFirstOrLastChar): selecting the first or last character
 * of a field selects the whole field. The model keeps the opposite, dontAllowFieldEndSelect.
 */
final class W_selectFldWithFirstOrLastCharAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_selectFldWithFirstOrLastCharAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Compat compat = wordprocessingMLHandler.docPr.getCompat();
        // Without a Compat object the setting is dropped. docPr itself must exist.
        if (compat != null) {
            // The value is stored negated: on sets dontAllowFieldEndSelect to false, and off sets
            // it to true.
            compat.setDontAllowFieldEndSelect(!CT_OnOff.getVal(attrs));
        }
    }
}
