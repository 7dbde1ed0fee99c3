/*
 * Stores the on/off value of a title page element as titlePg on the section properties at the top
 * of the handler's sectPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the section has a different first page header and footer (w:titlePg).
 */
final class W_titlePgAction extends SectPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_titlePgAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // When no section properties are open, the element is skipped, so peek is never called on
        // an empty stack.
        if (wordprocessingMLHandler.sectPrStack.isEmpty()) {
            return;
        }
        SectionProperties props = wordprocessingMLHandler.sectPrStack.peek();
        props.setTitlePg(CT_OnOff.getVal(attrs));
    }
}
