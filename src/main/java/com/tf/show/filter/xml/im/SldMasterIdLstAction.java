package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the sldMasterIdLst element. The list of slide masters; each sldMasterId entry is recorded by SldMasterIdAction.
 */
final class SldMasterIdLstAction extends PptxTagAction {

    SldMasterIdLstAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    /**
     * Nothing is kept at the list level, so start and end are left empty.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
