package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the embeddedFont element. One embedded font; its font element names it and its face elements point at the font data.
 */
final class EmbeddedFontAction extends PptxTagAction {

    EmbeddedFontAction(PresentationMLHandler handler) {
        // The element is accepted only inside embeddedFontLst; the font and face elements inside
        // do the work.
        super(handler, new String[] {"embeddedFontLst"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
