package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.show.ShowSystemProperties;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;

import java.net.URI;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * PPTX presentation 요소를 처리하는 클래스
 * 
 */
class PresentationAction extends PptxTagAction {

	/**
	 * 생성자 
	 * 
	 * @param handler 핸들러
	 */
	PresentationAction(PresentationMLHandler handler) {
		// 태그 처리할것 없음
		super(handler, null);
	}

	/**
	 * start하는 시점
	 * 
	 * @param tag 실제 속성값
	 * @param attrs 속성 인터페이스
	 * @throws SAXException 핸들러 등록 오류
	 */
	public void start(String tag, Attributes attrs) throws SAXException {
		// The theme must be built and its part name stored on the document before the later parts
		// that refer to it are parsed.
		super.pHandler.getPptxHandler().makeTheme(PptxConstants.TYPE_THEME,
				PptxConstants.CONTENT_THEME);
		URI partName = super.pHandler.getPptxHandler().getPartName(PptxConstants.TYPE_THEME);
		
		ShowDoc showDoc = super.pHandler.getShowDocument();
		showDoc.setThemeKey(partName);
		
		String firstSlideNum = attrs.getValue("firstSlideNum");
		
		if (firstSlideNum != null)
		{
			// A non-numeric firstSlideNum throws NumberFormatException and aborts the parse.
			super.pHandler.getPptxHandler().getShowDoc().getPageSet().setSlideNumber(new Integer(firstSlideNum));
		}

		// showSpecialPlsOnTitleSld가 0이면 제목 슬라이드의 특수 개체 틀을 생략한다.
		String slideMaster = attrs.getValue("showSpecialPlsOnTitleSld");
		
		// Only the exact value "0" turns the flag on; "false" and every other value leave it
		// unchanged.
		if(slideMaster != null && slideMaster.equals("0")){
			showDoc.setOmitTitlePlace(true);
		}

		// presProps 파트를 파싱한다.
		super.pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_PRESPROPS, PptxConstants.CONTENT_PRESPROPS);
	}
	
	/**
	 * end하는 시점
	 * 
	 * @param tag 실제 속성값
	 * @throws SAXException 핸들러 등록 오류
	 */
	public void end(String tag) throws SAXException {
		super.pHandler.getPptxHandler().fireParserEvent(1);
		
		super.pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_TABLESTYLE, PptxConstants.CONTENT_TABLESTYLES);

		// Master and layout IDs are updated whether or not the slide list succeeds, and only then
		// is the end event fired or the error thrown.
		boolean success = super.pHandler.makeSlideList();
		ShowDoc shdoc = super.pHandler.getShowDocument();
		
		if (success) {
			super.pHandler.makeExtraMasterList();
			super.pHandler.makeExtraLayoutList();
		} else {
			// Event 8 is fired before the IDs are updated, and the error below is thrown only
			// after the debug log.
			super.pHandler.getPptxHandler().fireParserEvent(8);
		}

		for (Master each : (ArrayList<Master>) (ArrayList) shdoc.getMasterList()) {
			each.updateIDs();
		}

		for (Layout each : (ArrayList<Layout>) (ArrayList) shdoc.getLayoutList()) {
			each.updateIDs();
		}

		if (success) {
			super.pHandler.getPptxHandler().fireParserEvent(2);
		}

		if (ShowSystemProperties.DEBUG_XML) {
			TFLog.info(TFLog.Category.SHOW, " parse end !!! showDoc is : " + shdoc); //$NON-NLS-1$
		}
		
		// A failed slide list ends the whole parse with OutOfMemoryError, so callers catch it as a
		// load failure and not as a SAXException.
		if (!success) {
			// 강제로 예외를 발생시킨다.
			throw new OutOfMemoryError();
		}
	}
}
