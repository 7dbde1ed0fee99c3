package com.tf.show.filter.xml.im;

import com.tf.show.filter.xml.type.STPlaceholderSize;
import com.tf.show.filter.xml.type.STPlaceholderType;

/**
 * PPTX문서를 파싱하기 위해 사용되는 유틸리티 메소드가 포함된 클래스 
 * 
 */
public final class PptxImporterUtil {

	/**
	 * ph속성을 파싱하기 위해 type변수를 정수형으로 변환하는 메소드
	 * @param val  parsing될 값 
	 * @return 클래스 상수
	 */
	public static int convertPhType(String val) {
		// PlaceholderT type.
		int phType = 9;
		// A null or unrecognised value falls through and yields 9, the same code used for object,
		// chart and diagram.
		if (val != null) {
			// The order of the checks does not matter because each value compares with exactly one
			// constant; chart and diagram both map to 9, so they cannot be told apart afterwards.
			if (val.equals(STPlaceholderType.TITLE.value())) {
				// title
				phType = 1;
			} else if (val.equals(STPlaceholderType.BODY.value())) {
				// body
				phType = 2;
			} else if (val.equals(STPlaceholderType.CENTERED_TITLE.value())) {
				// Center title
				phType = 7;
			} else if (val.equals(STPlaceholderType.SUBTITLE.value())) {
				// subtitle
				phType = 8;
			} else if (val.equals(STPlaceholderType.DATE_AND_TIME.value())) {
				// date and time
				phType = 3;
			} else if (val.equals(STPlaceholderType.SLIDE_NUMBER.value())) {
				// slide number
				phType = 4;
			} else if (val.equals(STPlaceholderType.FOOTER.value())) {
				// footer
				phType = 5;
			} else if (val.equals(STPlaceholderType.HEADER.value())) {
				// header
				phType = 6;
			} else if (val.equals(STPlaceholderType.OBJECT.value()) || val.equals(STPlaceholderType.CHART.value())) {
				// obj, chart
				phType = 9;
			} else if (val.equals(STPlaceholderType.TABLE.value())) {
				// table
				phType = 11;
			} else if (val.equals(STPlaceholderType.CLIP_ART.value())) {
				// clip art
				phType = 12;
			} else if (val.equals(STPlaceholderType.DIAGRAM.value())) {
				// diagram
				phType = 9;
			} else if (val.equals(STPlaceholderType.MEDIA.value())) {
				// media
				phType = 14;
			} else if (val.equals(STPlaceholderType.SLIDE_IMAGE.value())) {
				// sildeImage
				phType = 15;
			} else if (val.equals(STPlaceholderType.PICTURE.value())) {
				// pic
				phType = 16;
			}
		}
		// Codes 10 and 13 are never produced here, although the reverse method accepts them.
		return phType;
	}

	/**
	 * ph 속성을 저장하기 위해 사용될 스트링형으로 변환하는 메소드
	 * @param type 상수 값
	 * @return String value
	 */
	public static String convertPhType(int type) {
		// Any code not listed, including 0, 9 and negative numbers, is written back as object.
		String val = STPlaceholderType.OBJECT.value();
		switch (type) {
		// Round trip: "chart" parses to 9 and is written back as object, and only a caller passing
		// 10 gets chart.
		case 1:
			val = STPlaceholderType.TITLE.value();
			break;

		case 2:
			val = STPlaceholderType.BODY.value();
			break;

		case 7:
			val = STPlaceholderType.CENTERED_TITLE.value();
			break;

		case 8:
			val = STPlaceholderType.SUBTITLE.value();
			break;

		case 3:
			val = STPlaceholderType.DATE_AND_TIME.value();
			break;

		case 4:
			val = STPlaceholderType.SLIDE_NUMBER.value();
			break;

		case 5:
			val = STPlaceholderType.FOOTER.value();
			break;

		case 6:
			val = STPlaceholderType.HEADER.value();
			break;

		case 9:
			val = STPlaceholderType.OBJECT.value();
			break;

		case 10:
			val = STPlaceholderType.CHART.value();
			break;

		case 11:
			val = STPlaceholderType.TABLE.value();
			break;

		case 12:
			val = STPlaceholderType.CLIP_ART.value();
			break;

		case 13:
			val = STPlaceholderType.DIAGRAM.value();
			break;

		case 14:
			val = STPlaceholderType.MEDIA.value();
			break;

		case 15:
			val = STPlaceholderType.SLIDE_IMAGE.value();
			break;

		case 16:
			val = STPlaceholderType.PICTURE.value();
			break;
		}
		return val;
	}
	
	/**
	 * ph속성을 파싱하기 위해 size변수를 정수형으로 변환하는 메소드
	 * @param val  parsing될 값 
	 * @return 클래스 상수
	 */
	public static int convertPhSize(String val) {
		// A null or unknown size gives 0, the same as full.
		int phSize = 0;
		if (val != null) {
			if (val.equals(STPlaceholderSize.FULL.value())) {
				// full
				phSize = 0;
			} else if (val.equals(STPlaceholderSize.HALF.value())) {
				// half
				phSize = 1;
			} else if (val.equals(STPlaceholderSize.QUARTER.value())) {
				// quarter
				phSize = 2;
			}
		}
		return phSize;
	}
    
    
	/**
	 * ph 속성을 저장하기 위해 사용될 스트링형으로 변환하는 메소드
	 * @param type 상수 값
	 * @return String value
	 */
	public static String convertPhSize(int type) {
		// Codes outside 0 to 2 are written as full, which mirrors the parsing default.
		String val = STPlaceholderSize.FULL.value();
		switch (type) {
		case 0:
			val = STPlaceholderSize.FULL.value();
			break;

		case 1:
			val = STPlaceholderSize.HALF.value();
			break;

		case 2:
			val = STPlaceholderSize.QUARTER.value();
			break;
		}
		return val;
	}
}
