/*
 * Maps line end widths to the same three tokens that STLineEndLength uses, so "med" resolves in
 * either enum depending on which lookup is called. Unknown tokens give null or an exception.
 */
package com.tf.show.doc.table.type;

public enum STLineEndWidth {

    Large("lg"),
    
    Medium("med"),
    
    Small("sm");
    
    private String value;
    
    private STLineEndWidth(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    public static STLineEndWidth getValue(String value) {
        for (STLineEndWidth endWidth : values()) {
            if (endWidth.getValue().equals(value)) {
                return endWidth;
            }
        }
        return null;
    }
    
    public static STLineEndWidth fromValue(String v) {
        for (STLineEndWidth c: STLineEndWidth.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
    
    /**
     * Returns the token rather than the constant name, so the enum's own valueOf("med") fails
     * while fromValue("med") succeeds.
     */
    @Override
	public final String toString() {
		return this.value;
	}
}
