package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the handoutMasterId element. The handout master reference. Handout masters are not read; only registered so that the element is accepted.
 */
final class HandoutMasterIdAction extends PptxTagAction {

    HandoutMasterIdAction(PresentationMLHandler handler) {
        super(handler, new String[] {"handoutMasterIdLst"});
    }

    /**
     * Both methods stay empty: the reference is neither resolved nor stored, so no handout master
     * reaches the document.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
