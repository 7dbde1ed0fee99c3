/*
 * Maps line end lengths to the tokens "lg", "med" and "sm", with lookups that either return null
 * or throw IllegalArgumentException on an unknown token.
 */
package com.tf.show.doc.table.type;

public enum STLineEndLength {

    Large("lg"),
    
    Medium("med"),
    
    Small("sm");
    
    private String value;
    
    private STLineEndLength(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * A null or unknown token returns null, because equals on the stored token never matches it.
     */
    public static STLineEndLength getValue(String value) {
        for (STLineEndLength endLength : values()) {
            if (endLength.getValue().equals(value)) {
                return endLength;
            }
        }
        return null;
    }
    
    public static STLineEndLength fromValue(String v) {
        for (STLineEndLength c: STLineEndLength.values()) {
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
