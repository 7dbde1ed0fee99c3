package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.Tabs;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The custom tab stops of the paragraph properties being read (w:tabs): a new Tabs that the
 * w:tab children add their stops to.
 */
final class W_tabsAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tabsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Replaces any Tabs already set, so a second w:tabs discards the stops the first one
        // collected.
        wordprocessingMLHandler.paraPrStack.peek().setTabs(new Tabs());
    }
}
