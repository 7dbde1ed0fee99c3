package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the embeddedFontLst element. The list of embedded fonts of the presentation; each entry is handled by its own elements.
 */
final class EmbeddedFontLstAction extends PptxTagAction {

    EmbeddedFontLstAction(PresentationMLHandler handler) {
        // The element is accepted only inside presentation; it keeps nothing, because its entries
        // handle themselves.
        super(handler, new String[] {"presentation"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
