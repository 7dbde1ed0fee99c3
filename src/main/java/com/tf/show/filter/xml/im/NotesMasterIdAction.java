package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the notesMasterId element. The notes master reference. Notes masters are not read; only registered so that the element is accepted.
 */
final class NotesMasterIdAction extends PptxTagAction {

    NotesMasterIdAction(PresentationMLHandler handler) {
        super(handler, new String[] {"notesMasterIdLst"});
    }

    /**
     * Both methods stay empty: the reference is neither resolved nor stored, so no notes master
     * reaches the document.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
