/*
 * Maps the text anchoring constants T, Ctr, B, Just and Dist to lower-case tokens. getValue
 * returns null for an unknown token, while fromValue throws IllegalArgumentException.
 */
package com.tf.show.doc.table.type;

public enum STTextAnchoringType {

    T("t"),
    
    Ctr("ctr"),
    
    B("b"),
    
    Just("just"),
    
    Dist("dist");
    
    private String value;
    
    private STTextAnchoringType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    public static STTextAnchoringType getValue(String value) {
        for (STTextAnchoringType anchoringType : values()) {
            if (anchoringType.getValue().equals(value)) {
                return anchoringType;
            }
        }
        return null;
    }
    
    /**
     * Exact, case-sensitive match: "t" gives T, but "T" throws.
     */
    public static STTextAnchoringType fromValue(String v) {
        for (STTextAnchoringType c: STTextAnchoringType.values()) {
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
