package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the r:id element. An "r:id" element. Accepted so that it does not reach another action; it carries nothing the document keeps.
 */
final class RIdAction extends PptxTagAction {

    RIdAction(PresentationMLHandler handler) {
        super(handler, null);
    }

    /**
     * Nothing to do at start or end; the element is only accepted so it reaches no other action.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
