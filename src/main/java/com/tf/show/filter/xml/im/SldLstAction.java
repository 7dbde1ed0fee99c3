package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the sldLst element. The slides of a custom show; each sld entry is collected by SldAction.
 */
final class SldLstAction extends PptxTagAction {

    SldLstAction(PresentationMLHandler handler) {
        super(handler, new String[] {"custShow"});
    }

    /**
     * start and end are empty: the list element itself carries nothing this reader keeps.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
