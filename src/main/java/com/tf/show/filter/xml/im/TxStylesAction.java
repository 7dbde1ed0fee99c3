package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the txStyles element. The text styles of a slide master. The title, body and other styles inside are read by the DrawingML handler; nothing is kept here.
 */
final class TxStylesAction extends PptxTagAction {

    /**
     * Only sldMaster is given as the enclosing element.
     */
    TxStylesAction(PresentationMLHandler handler) {
        super(handler, new String[] {"sldMaster"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
