package com.tf.show.filter.xml.type;

/**
 * Class for STPlaceholderSize.
 */
public enum STPlaceholderSize {
	FULL("full"), HALF("half"), QUARTER("quarter");
	
	private final String value;
	
	STPlaceholderSize(String v){
		value = v;
	}
	
	public final String value(){
		return value;
	}
	
	/**
	 * get current enum
	 * @param v value
	 * @return STPlaceholderSize
	 */
	public static STPlaceholderSize fromValue(final String v){
		
		// The match is exact and case-sensitive; a value outside the enum, or null, reaches the
		// throw below.
		for(STPlaceholderSize t : STPlaceholderSize.values()){
			if(t.value.equals(v)){
				return t;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
