/*
 * Sets up a slide layout from its root element. start makes sure the current slide is a layout
 * with a master id, parsing the master part first if its id is not cached. It then parses the
 * theme override, reads the master-object flag and the layout type, and parses the VML drawing.
 * end caches the layout's slide id under its part name, where SldAction looks it up, before
 * makeLayout builds the layout.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.openxml.types.ST_ContentType;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;

import java.net.URI;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SldLayoutAction extends PptxTagAction {
    
    SldLayoutAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[0]);
    }
    
    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        
        Slide layout = pHandler.getCurrentSlide();
        
        // 레이아웃의 슬라이드 마스터 id 를 얻는다.
        if (layout == null || layout.isLayout() == false
                || layout.getMasterId() == 0) {
            URI slideMasterType = PptxConstants.TYPE_SLIDEMASTER;
            ST_ContentType slideMasterContentType =
                    PptxConstants.CONTENT_SLIDEMASTER;
            URI slideMasterPartName =
                    pHandler.getPptxHandler().getPartName(slideMasterType);
            Integer targetMasterSlideId = pHandler
                    .getLoadedMasterTargetId(slideMasterPartName);
            if (targetMasterSlideId == null) {
                pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_SLIDEMASTER, PptxConstants.CONTENT_SLIDEMASTER);
                targetMasterSlideId =
                        pHandler.getLoadedMasterTargetId(slideMasterPartName);
            }
            // 레이아웃에 마스터 아이디를 적용시킨다.
            URI slideType = pHandler.getPptxHandler().getParts().peek();
            layout = pHandler.getLayoutFromRIdList(slideType);
            pHandler.setCurrentSlide(layout);
            layout.setMasterId(targetMasterSlideId);
        }
        
        pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_THEMEOVERRIDE, PptxConstants.CONTENT_THEMEOVERRIDE);
        
        String excusive = attributes.getValue("showMasterSp");
        
        // Only "0" turns master objects off for this layout.
        if (excusive != null && excusive.equals("0")) {
            layout.setUseMasterObject(false);  
        }
        
        String type = attributes.getValue("type");
        
        // An explicit type attribute decides the layout type. Without it, userDrawn="1" gives
        // DEFAULT, and anything else keeps OBJECT.
        SlideLayoutType layoutType = SlideLayoutType.OBJECT;
        
        if (type != null)
        {
            layoutType = SlideLayoutType.fromValue(type);
        }
        else
        {
            type = attributes.getValue("userDrawn");
            
            if (type != null && type.equals("1"))
                layoutType = SlideLayoutType.DEFAULT;
        }
        
        layout.layoutType = layoutType;
        
        pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_VMLDRAWING, PptxConstants.CONTENT_VMLDRAWING);
        
    }
    
    @Override
    public void end(String name) throws SAXException {
        
        // The part name must still be the layout's own part here, so that SldAction's lookup by
        // the same name finds this slide id.
        URI partName = pHandler.getPptxHandler().getParts().peek();
        
        int slideId = pHandler.getCurrentSlide().getSlideId();
        pHandler.addLoadedLayoutTargetId(partName, slideId);
        
        // 레이아웃의 슬라이드 마스터를 만든다.
        pHandler.makeLayout();
    }
}
