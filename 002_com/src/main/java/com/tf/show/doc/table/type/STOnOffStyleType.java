/*
 * Maps a three-state switch to tokens: Default is "def", Off is "off" and On is "on". getValue
 * returns null for any other token, and fromValue throws.
 */
package com.tf.show.doc.table.type;

public enum STOnOffStyleType {

    Default("def"),
    
    Off("off"),
    
    On("on");
    
    private String value;
    
    private STOnOffStyleType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Default is a real constant, so a missing attribute must be mapped to it by the caller; this
     * method returns null instead.
     */
    public static STOnOffStyleType getValue(String value) {
        for (STOnOffStyleType stOnOffStyleType : values()) {
            if (stOnOffStyleType.getValue().equals(value)) {
                return stOnOffStyleType;
            }
        }
        return null;
    }
    
    public static STOnOffStyleType fromValue(String v) {
        for (STOnOffStyleType c: STOnOffStyleType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
    
    @Override
	public final String toString() {
		return this.value;
	}
}
