package com.tf.show.filter.xml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorMapping;

import org.xml.sax.Attributes;

/**
 * PPTX문서를 파싱하기 위해 사용되는 유틸리티 메소드가 포함된 클래스 
 * 
 */
public final class PptxUtilities {

	/**
	 * 각 속성들을 컬러매핑하기 위해 사용하는 메소드
	 * 
	 * @param atts 속성 인터페이스
	 * @return 컬러 매핑 객체
	 */
	public static DrawingMLCTColorMapping createDrawingMLCTColorMapping(Attributes atts) {
		// Every field copies the attribute as it is, so a missing attribute leaves the field null
		// and no default colour is filled in.
		DrawingMLCTColorMapping color = new DrawingMLCTColorMapping();
		color.bg1 = atts.getValue("bg1");
		color.tx1 = atts.getValue("tx1");
		color.bg2 = atts.getValue("bg2");
		color.tx2 = atts.getValue("tx2");
		color.accent1 = atts.getValue("accent1");
		color.accent2 = atts.getValue("accent2");
		color.accent3 = atts.getValue("accent3");
		color.accent4 = atts.getValue("accent4");
		color.accent5 = atts.getValue("accent5");
		color.accent6 = atts.getValue("accent6");
		color.hlink = atts.getValue("hlink");
		color.folHlink = atts.getValue("folHlink");
		return color;
	}

	/**
	 * String에 있는 "1", "true"정보를 boolean값으로 바꾸는 메소드
	 * 
	 * @param value String
	 * @param dflt Boolean the default value
	 * @return String의 value이 1이거나 true일 경우 ture, 아닐경우 false
	 */
	public static Boolean toBoolean(String value, Boolean dflt) {
		// A non-null value that is neither "1" nor "true" gives false, so "TRUE", "yes" and ""
		// count as false; only a null value returns dflt, which may itself be null.
		return value != null? "1".equals(value) || "true".equals(value) : dflt;
	}
}
