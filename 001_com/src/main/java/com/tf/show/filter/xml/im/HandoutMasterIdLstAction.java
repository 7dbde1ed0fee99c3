package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tag action for t:handoutMasterIdLst(CT_HandoutMasterIdList) inside t:presentation(CT_Presentation).
 * Nothing is read from the element itself.
 */
final class HandoutMasterIdLstAction extends PptxTagAction {

    HandoutMasterIdLstAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    /**
     * Only registered so that the element is accepted.
     */
    public final void start(String name, Attributes attrs) throws SAXException {
    }
}
