package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the sldIdLst element. The list of slides; each sldId entry is recorded by SldIdAction.
 */
final class SldIdLstAction extends PptxTagAction {

    SldIdLstAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    /**
     * Nothing to do for the list itself; each sldId entry is handled as it is read.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
