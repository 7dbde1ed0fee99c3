/*
 * Maps the three line cap styles to short tokens such as "rnd". getValue(String) returns null for
 * an unknown token, and fromValue rejects it with IllegalArgumentException.
 */
package com.tf.show.doc.table.type;

public enum STLineCap {

    FlatLineCap("flat"),
    
    RoundLineCap("rnd"),
    
    SquareLineCap("sq");
    
    private String value;
    
    private STLineCap(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    public static STLineCap getValue(String value) {
        for (STLineCap lineCap : values()) {
            if (lineCap.getValue().equals(value)) {
                return lineCap;
            }
        }
        return null;
    }
    
    /**
     * Use this lookup where a missing cap is an error; getValue suits optional input.
     */
    public static STLineCap fromValue(String v) {
        for (STLineCap c: STLineCap.values()) {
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
