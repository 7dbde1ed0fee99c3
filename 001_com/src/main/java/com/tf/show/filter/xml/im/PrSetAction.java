package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prSet 요소의 presName, presStyleLbl 정보를 데이터 리스트에 추가하기 위해 사용되는 클래스
 * 
 */
final class PrSetAction extends PptxTagAction {

	/**
	 * 생성자
	 * @param handler 핸들러 객체
	 */
	PrSetAction(PresentationMLHandler handler) {
		super(handler, new String[]{});
	}

	/**
	 * 현재 모델 ID가 있을 때 presName, presStyleLbl 값을 핸들러에 추가하는 메소드
	 * 
	 * @param tag 실제 속성값
	 * @param attrs 특성인터페이스
	 * @throws SAXException  핸들러 등록 오류
	 */
	public final void start(String tag, Attributes attrs) throws SAXException {
		// A prSet is recorded only while a pt with a modelId is open, so prSet elements outside
		// such a pt are dropped.
		if (super.pHandler.getCurrentModelId() != null) {
			
			String presName = attrs.getValue("presName");
			String presStyleLbl = attrs.getValue("presStyleLbl");
			
			if (presName != null) {
				// A missing style label is stored as an empty string, while a missing presName
				// skips the entry entirely.
				if (presStyleLbl == null) {
					presStyleLbl = "";
				}
				
				super.pHandler.addDataList(presName, presStyleLbl);
			}
		}
	}
}
