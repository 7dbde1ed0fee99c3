/*
 * Stores the revision session id of a style: when w:rsid starts directly inside w:style, its
 * string value is put under Style.RSID on the style the handler is currently building.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the revision session id of the style being read (w:rsid in w:style).
 */
final class W_rsidAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rsidAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "style" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Style style = wordprocessingMLHandler.style;
        // The element is ignored unless there is a current style and the element's direct parent
        // is w:style.
        if (style != null && "style".equals(getNearestParent(wordprocessingMLHandler.tagContext))) {
            String value = CT_String.getVal(attrs);
            if (value != null) {
                // The cast makes the Object form of put take the id string.
                style.put(Style.RSID, (Object) value);
            }
        }
    }
}
