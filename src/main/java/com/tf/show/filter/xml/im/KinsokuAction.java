package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the kinsoku element. The line breaking characters for East Asian text. Only registered so that the element is accepted.
 */
final class KinsokuAction extends PptxTagAction {

    KinsokuAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    /**
     * Nothing is read, so the line breaking characters given in the file are not kept.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
