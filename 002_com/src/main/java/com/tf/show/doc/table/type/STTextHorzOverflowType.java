/*
 * Maps horizontal text overflow handling to the tokens "clip" and "overflow". Lookup on a miss
 * returns null through getValue, or throws IllegalArgumentException through fromValue.
 */
package com.tf.show.doc.table.type;

public enum STTextHorzOverflowType {

    Clip("clip"),
    
    Overflow("overflow");
    
    private String value;
    
    private STTextHorzOverflowType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * The return value must be null-checked, because any token other than the two above returns
     * null.
     */
    public static STTextHorzOverflowType getValue(String value) {
        for (STTextHorzOverflowType horzOverflowType : values()) {
            if (horzOverflowType.getValue().equals(value)) {
                return horzOverflowType;
            }
        }
        
        return null;
    }
    
    public static STTextHorzOverflowType fromValue(String v) {
        for (STTextHorzOverflowType c: STTextHorzOverflowType.values()) {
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
