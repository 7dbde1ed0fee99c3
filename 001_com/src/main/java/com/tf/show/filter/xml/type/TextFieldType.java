/*
 * Ties each text field type string to an integer index and converts in both directions: fromValue
 * looks up by string and fromIntValue by index. Slide number and figure-out get negative indexes,
 * and datetimeN gets N minus 1. The two lookups fail in different ways, so callers must use the
 * one whose failure they can handle.
 */
package com.tf.show.filter.xml.type;

/**
 * Class for TextFieldType.
 */
public enum TextFieldType {
	SLIDE_NUMBER("slidenum", -2),
	DATETIME_FIGURE_OUT("datetimeFigureOut", -1),
	DATETIME1("datetime1", 0),
	DATETIME2("datetime2", 1),
	DATETIME3("datetime3", 2),
	DATETIME4("datetime4", 3),
	DATETIME5("datetime5", 4),
	DATETIME6("datetime6", 5),
	DATETIME7("datetime7", 6),
	DATETIME8("datetime8", 7),
	DATETIME9("datetime9", 8),
	DATETIME10("datetime10", 9),
	DATETIME11("datetime11", 10),
	DATETIME12("datetime12", 11),
	DATETIME13("datetime13", 12);
	
	private final String value;
	private final int index;
	
	TextFieldType(String v, int idx){
		value = v;
		index = idx;
	}
	
	public final String value(){
		return value;
	}
	
	public final int intValue() {
		return index;
	}
	
	/**
	 * get TextFieldType
	 * @param v value
	 * @return TextFieldType
	 */
	public static TextFieldType fromValue(final String v){
		for(TextFieldType t : TextFieldType.values()){
			if(t.value.equals(v)){
				return t;
			}
		}
		throw new IllegalArgumentException(v);
	}
	
	public static TextFieldType fromIntValue(final int v) {
		for(TextFieldType t : TextFieldType.values()){
			if(t.index == v){
				return t;
			}
		}
		// An index with no constant, such as 13 or -3, yields DATETIME1 rather than an exception,
		// unlike fromValue.
		return DATETIME1;
	}
}
