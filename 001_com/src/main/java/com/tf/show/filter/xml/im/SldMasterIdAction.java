/*
 * Passes each entry of the presentation's slide master id list, its relationship id and then its
 * id attribute, to the handler.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SldMasterIdAction extends PptxTagAction {
    
    SldMasterIdAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[] {"sldMasterIdLst"});
    }
    
    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        // 슬라이드 마스터 ID 리스트를 저장한다.
        String rid = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        String id = attributes.getValue("", "id");
        // The arguments go in the order (rid, id), the reverse of addSlideIdList(id, rid) in the
        // slide id action.
        pHandler.addSlideMasterIdList(rid, id);

    }
    
    @Override
    public void end(String name) throws SAXException {
    }
}
