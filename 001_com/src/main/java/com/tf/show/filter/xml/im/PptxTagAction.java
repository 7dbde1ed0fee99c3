package com.tf.show.filter.xml.im;

import com.tf.common.openxml.TagAction;

import org.xml.sax.SAXException;

/**
 * PPTX문서를 읽기 위해 사용되는 클래스
 * 
 */
public class PptxTagAction extends TagAction {

	/**  핸들러   */
	PresentationMLHandler pHandler;
	
	/**
	 * 생성자
	 * @param pHandler 핸들러 객체
	 * @param actions tag 이름
	 */
	public PptxTagAction(PresentationMLHandler pHandler, String[] actions) {
		// Subclasses pass either an empty array or null as the tag names, and the base class
		// receives it unchanged.
		super(actions);
		this.pHandler = pHandler;
	}
	
	/**
     * xml text data를 받는 메소드.
     * 
     * @param ch the Characters.
     * @param start 시작 위치
     * @param length 길이
     * @throws SAXException 핸들러 등록 오류
     */
	public void characters(char[] ch, int start, int length) throws SAXException {
		// 현재는 처리할 정보가 없음
	}
}
