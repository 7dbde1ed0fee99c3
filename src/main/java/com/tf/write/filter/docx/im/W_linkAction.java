/*
 * Reads w:link and records its w:val string under Style.LINK in the style the handler is building,
 * but only when w:style directly encloses the element.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the id of the linked paragraph or character style of the style being read (w:link in w:style).
 */
final class W_linkAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_linkAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // Registers w:style as the parent under which this action applies.
        super(new String[] { "style" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Style style = wordprocessingMLHandler.style;
        // Two guards: style is null outside a style definition, and getNearestParent on tagContext
        // confirms that w:style is the closest enclosing tag.
        if (style != null && "style".equals(getNearestParent(wordprocessingMLHandler.tagContext))) {
            String value = CT_String.getVal(attrs);
            // An absent val leaves any earlier link value in the style untouched.
            if (value != null) {
                style.put(Style.LINK, (Object) value);
            }
        }
    }
}
