/*
 * Builds a slide master from its root element. start makes the master for the current part the
 * current slide, builds its theme keyed by the theme part name, reads the preserve flag and parses
 * the VML drawing. end turns off the master-object, master-background and master-scheme flags on
 * the master itself and applies its text styles. It then caches the master id under its part name
 * for SldLayoutAction to find and closes the slide list.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.openxml.types.ST_ContentType;
import com.tf.show.doc.Master;

import java.net.URI;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SldMasterAction extends PptxTagAction {
    
    SldMasterAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[0]);
    }
    
    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        
        URI slideType = pHandler.getPptxHandler().getParts().peek();
        // Runs before the master is fetched by the same part name.
        pHandler.parseFrontMasters(slideType);
        Master master = pHandler.getMasterFromRIdList(slideType);
        pHandler.setCurrentSlide(master);
        // 슬라이드 마스터에 사용될 테마를 만든다.
        pHandler.getPptxHandler().makeTheme(PptxConstants.TYPE_THEME, PptxConstants.CONTENT_THEME);
        URI themeType = PptxConstants.TYPE_THEME;
        ST_ContentType themeContentType = PptxConstants.CONTENT_THEME;
        URI themePartName = pHandler.getPptxHandler().getPartName(themeType);
        pHandler.getCurrentSlide().setThemeKey(themePartName);
        
        String preserve = attributes.getValue("preserve");
        // Only the value "1" sets the flag; a missing attribute or any other value leaves it
        // unchanged.
        if (preserve != null && preserve.equals("1")) {
            // 보존 플래그를 설정한다.
            master.setPreseved(true);  
        }

        pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_VMLDRAWING, PptxConstants.CONTENT_VMLDRAWING);
    
    }
    
    @Override
    public void end(String name) throws SAXException {
        // 현재 슬라이드 마스터의 배경, 개체를 사용치 않는다는 플래그를 켠다.
        pHandler.getCurrentSlide().setUseMasterObject(false);
        pHandler.getCurrentSlide().setUseMasterBackground(false);
        pHandler.getCurrentSlide().setUseMasterScheme(false);
        // 슬라이드 마스터에 텍스트 스타일 정보를 입힌다.
        pHandler.setMasterTextStyle();
        
        // 레이아웃과 마스터의 관련성을 기록한다.
        URI partName = pHandler.getPptxHandler().getParts().peek();
        int masterId = pHandler.getCurrentSlide().getSlideId();
        pHandler.addLoadedMasterTargetId(partName, masterId);

        pHandler.endMakeSlideList();
    }
}
