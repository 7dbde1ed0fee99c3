package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the grpSpPr element. The properties of a group. Its transform and fills are read by the DrawingML handler into the group data of the handler; nothing is kept here.
 */
final class GrpSpPrAction extends PptxTagAction {

    GrpSpPrAction(PresentationMLHandler handler) {
        super(handler, new String[] {"grpSp", "spTree"});
    }

    /**
     * Nothing to do at start or end: the group data is filled by the DrawingML handler while the
     * children are read.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
