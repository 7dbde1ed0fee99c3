/*
 * Passes each slide id entry of the presentation's slide id list, its id attribute and its
 * relationship id, to the handler.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SldIdAction extends PptxTagAction {
    
    SldIdAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[] {"sldIdLst"});
    }
    
    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        // 슬라이드 ID 리스트를 저장한다.
        String rid = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                "id");
        // The arguments go in the order (id, rid), the reverse of addSlideMasterIdList(rid, id) in
        // the slide master id action.
        String id = attributes.getValue("", "id");
        pHandler.addSlideIdList(id, rid);
    }
    
    @Override
    public void end(String name) throws SAXException {
    }
}
