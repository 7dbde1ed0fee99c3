package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the regular element. The regular face of an embedded font. Embedded font data is not used; the font is known by its name from the font element.
 */
final class RegularAction extends PptxTagAction {

    RegularAction(PresentationMLHandler handler) {
        super(handler, new String[] {"embeddedFont"});
    }

    /**
     * Nothing is read from this element; the name from the font element is all that is kept.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
