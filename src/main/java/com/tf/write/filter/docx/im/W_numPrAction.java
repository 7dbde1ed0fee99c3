package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.ListProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The numbering of the paragraph properties being read (w:numPr): its ilvl, numId and change
 * children fill a ListProperties that is set on the paragraph properties when it closes.
 */
final class W_numPrAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numPrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // A fresh ListProperties each time, so values from an earlier w:numPr never carry over.
        wordprocessingMLHandler.listPr = new ListProperties();
    }

    @Override
    public final void end(String localName) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        if (h.listPr != null && !h.paraPrStack.isEmpty()) {
            // Set on the innermost paragraph properties only at close, after ilvl and numId have
            // been read.
            h.paraPrStack.peek().setListPr(h.listPr);
        }
        // Cleared so that an ilvl or numId outside a w:numPr finds no listPr and is ignored.
        h.listPr = null;
    }
}
