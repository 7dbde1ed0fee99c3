/*
 * Maps the two pen alignments to the tokens "ctr" and "in". Token lookup returns null through
 * getValue, or throws IllegalArgumentException through fromValue, on a miss.
 */
package com.tf.show.doc.table.type;

public enum STPenAlignment {

    CenterAlignment("ctr"),
    
    InsetAlignment("in");
    
    private String value;
    
    private STPenAlignment(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    public static STPenAlignment getValue(String value) {
        for (STPenAlignment penAlignment : values()) {
            if (penAlignment.getValue().equals(value)) {
                return penAlignment;
            }
        }
        
        return null;
    }
    
    /**
     * Case matters: "CTR" matches nothing, because the comparison uses equals on the exact token.
     */
    public static STPenAlignment fromValue(String v) {
        for (STPenAlignment c: STPenAlignment.values()) {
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
