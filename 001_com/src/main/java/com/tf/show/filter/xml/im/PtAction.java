package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * pt 요소의 modelId를 현재 모델 ID로 설정하기 위해 사용되는 클래스
 * 
 */
final class PtAction extends PptxTagAction {

	/**
	 * 생성자
	 * @param handler 핸들러 객체
	 */
	PtAction(PresentationMLHandler handler) {
		super(handler, new String[]{});
	}

	/**
	 * modelId 속성이 있으면 현재 모델 ID로 설정하는 메소드
	 * 
	 * @param tag 실제 속성값
	 * @param attrs 특성인터페이스
	 * @throws SAXException  핸들러 등록 오류
	 */
	public final void start(String tag, Attributes attrs) throws SAXException {
		String modelId = attrs.getValue("modelId");
		if (modelId != null) {
			// Setting the ID opens the window in which PrSetAction records entries.
			super.pHandler.setCurrentModelId(modelId);
		}
	}

	// 요소가 끝나면 현재 모델 ID를 해제한다.
	public final void end(String tag) throws SAXException {
		// The ID is cleared unconditionally, even when this pt set none, so pt elements must not
		// be nested.
		super.pHandler.setCurrentModelId(null);
	}

}
