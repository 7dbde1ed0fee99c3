package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a sldLayoutId entry of a slide master: the layout it points at is recorded with the
 * master, and an empty layout is added to the document for it.
 */
final class SldLayoutIdAction extends PptxTagAction {

    SldLayoutIdAction(PresentationMLHandler handler) {
        super(handler, new String[] {"sldLayoutIdLst"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Looked up in the relationships namespace, so an id attribute without that namespace is
        // not matched.
        String rid = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        // An entry without a relationship id is skipped and no layout is added.
        if (rid != null) {
            pHandler.addLayoutIdList(rid);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
