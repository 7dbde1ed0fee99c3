/*
 * Maps each slide placeholder kind to the attribute string stored in the XML, and back. fromValue
 * scans values() in order with a case-sensitive equals, and any string that matches no constant,
 * including null, throws IllegalArgumentException carrying that string.
 */
package com.tf.show.filter.xml.type;

/**
 * Class for STPlaceholderType.
 */
public enum STPlaceholderType {
	TITLE("title"),
	BODY("body"),
	CENTERED_TITLE("ctrTitle"),
	SUBTITLE("subTitle"),
	DATE_AND_TIME("dt"),
	SLIDE_NUMBER("sldNum"),
	FOOTER("ftr"),
	HEADER("hdr"),
	OBJECT("obj"),
	CHART("chart"),
	TABLE("tbl"),
	CLIP_ART("clipArt"),
	DIAGRAM("dgm"),
	MEDIA("media"),
	SLIDE_IMAGE("sldImg"),
	PICTURE("pic");
	
	private final String value;
	
	STPlaceholderType(String v){
		value = v;
	}
	
	public final String value(){
		return value;
	}
	
	public static STPlaceholderType fromValue(final String v){
		for(STPlaceholderType t : STPlaceholderType.values()){
			if(t.value.equals(v)){
				return t;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
