package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the custShowLst element. The list of custom shows; each custShow entry is read by CustShowAction.
 */
final class CustShowLstAction extends PptxTagAction {

    CustShowLstAction(PresentationMLHandler handler) {
        // The element is accepted only inside presentation and keeps no state of its own.
        super(handler, new String[] {"presentation"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
