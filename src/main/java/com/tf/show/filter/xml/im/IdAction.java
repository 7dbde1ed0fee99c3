package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the id element. An "id" element. Accepted so that it does not reach another action; it carries nothing the document keeps.
 */
final class IdAction extends PptxTagAction {

    IdAction(PresentationMLHandler handler) {
        // Passed null where most other actions name the parent elements they sit in.
        super(handler, null);
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
