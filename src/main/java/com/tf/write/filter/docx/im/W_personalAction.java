/*
 * Records the on/off value of a w:personal element under the Style.PERSONAL key of the style the
 * handler is currently reading.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the style is an e-mail personal style of the style being read (w:personal in w:style).
 */
final class W_personalAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_personalAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "style" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Style style = wordprocessingMLHandler.style;
        // The value is stored only while a style is open and the nearest parent tag is style, so
        // the same element under any other parent leaves the style unchanged.
        if (style != null && "style".equals(getNearestParent(wordprocessingMLHandler.tagContext))) {
            style.put(Style.PERSONAL, CT_OnOff.getVal(attrs));
        }
    }
}
