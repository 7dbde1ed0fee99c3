/*
 * Pairs each slide size kind with its string form in the XML, and back. fromValue compares
 * case-sensitively against every constant, so "a4" or null throws IllegalArgumentException. The
 * 35mm constant starts with an underscore because a Java name cannot begin with a digit.
 */
package com.tf.show.filter.xml.type;

/**
 * Class for STSlideSizeType.
 */
public enum STSlideSizeType {
	
	SCREEN_4X3("screen4x3"),
	LETTER("letter"),
	A4("A4"),
	_35MM_FILM("35mm"),
	OVERHEAD("overhead"),
	BANNER("banner"),
	CUSTOM("custom"),
	LEDGER("ledger"),
	A3("A3"),
	B4ISO("B4ISO"),
	B5ISO("B5ISO"),
	B4JIS("B4JIS"),
	B5JIS("B5JIS"),
	HAGAKI_CARD("hagakiCard"),
	SCREEN_16X9("screen16x9"),
	SCREEN_16X10("screen16x10");
	
	private final String value;
	
	STSlideSizeType(String v){
		value = v;
	}
	
	public final String value(){
		return value;
	};
	
	public static STSlideSizeType fromValue(final String v) {
		for ( STSlideSizeType t : STSlideSizeType.values() ) {
			if ( t.value.equals(v))
				return t ;
		}
		throw new IllegalArgumentException(v);
	}
}
