package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the defaultTextStyle element. The default text style of the presentation. Its levels are read by the DrawingML handler, which receives this element; nothing is kept here.
 */
final class DefaultTextStyleAction extends PptxTagAction {

    DefaultTextStyleAction(PresentationMLHandler handler) {
        // The element is accepted only inside presentation; both handlers are empty by design.
        super(handler, new String[] {"presentation"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
