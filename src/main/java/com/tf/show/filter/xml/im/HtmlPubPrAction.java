package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the htmlPubPr element. Web publishing settings. Only registered so that the element is accepted.
 */
final class HtmlPubPrAction extends PptxTagAction {

    HtmlPubPrAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentationPr"});
    }

    /**
     * Nothing is read from the element or its attributes, so the publishing settings are not kept.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
