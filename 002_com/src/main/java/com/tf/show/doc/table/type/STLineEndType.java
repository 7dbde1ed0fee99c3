/*
 * Maps arrowhead and other line end shapes to their tokens. None is an ordinary constant with
 * token "none", distinct from the null that getValue returns when a token is unknown.
 */
package com.tf.show.doc.table.type;

public enum STLineEndType {

    ArrowHead("arrow"),
    
    Diamond("diamond"),
    
    None("none"),
    
    Oval("oval"),
    
    StealthArrow("stealth"),
    
    TriangleArrowHead("triangle");
    
    private String value;
    
    private STLineEndType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    public static STLineEndType getValue(String value) {
        for (STLineEndType endType : values()) {
            if (endType.getValue().equals(value)) {
                return endType;
            }
        }
        return null;
    }
    
    /**
     * Unlike getValue, an unmatched token here throws IllegalArgumentException whose message is
     * that token.
     */
    public static STLineEndType fromValue(String v) {
        for (STLineEndType c: STLineEndType.values()) {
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
