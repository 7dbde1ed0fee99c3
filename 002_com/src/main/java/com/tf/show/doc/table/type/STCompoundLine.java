/*
 * Pairs each compound line style with a string token and a drawing constant. Lookup by token
 * returns null on a miss through getValue, or throws IllegalArgumentException through fromValue.
 */
package com.tf.show.doc.table.type;

public enum STCompoundLine {

    /**
     * Declaration order does not match the drawing constant: DoubleLines is declared first but
     * carries 1, so code needing the constant must call toDrawingConstantValue, not ordinal().
     */
    DoubleLines("dbl", 1),
    
    SingleLine("sng", 0),
    
    ThickThinDoubleLines("thickThin", 2),
    
    ThinThickDoubleLines("thinThick", 3),
    
    ThinThickThinTripleLines("tri", 4);
    
    
    private String value;

    private Integer index;
    
    private STCompoundLine(String value, Integer index) {
        this.value = value;
        this.index = index;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Returns the index given in the constructor; for example, ThickThinDoubleLines gives 2 and
     * ThinThickThinTripleLines gives 4.
     */
    public final Integer toDrawingConstantValue() {
        return index;
    }
    
    public static STCompoundLine getValue(String value) {
        for (STCompoundLine compoundLine : values()) {
            if (compoundLine.getValue().equals(value)) {
                return compoundLine;
            }
        }
        return null;
    }
    
    /**
     * A null or unknown token reaches the throw, because no stored token equals it.
     */
    public static STCompoundLine fromValue(String v) {
        for (STCompoundLine c: STCompoundLine.values()) {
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
