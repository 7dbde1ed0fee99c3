package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the bold element. The bold face of an embedded font (a relationship to the font data). Embedded font data is not used; the font is known by its name from the font element.
 */
final class BoldAction extends PptxTagAction {

    BoldAction(PresentationMLHandler handler) {
        // The element is accepted only inside embeddedFont; start and end do nothing, so the
        // relationship is ignored.
        super(handler, new String[] {"embeddedFont"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
