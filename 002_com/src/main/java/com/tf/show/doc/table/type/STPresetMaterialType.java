/*
 * Maps the preset material types, including the four legacy ones, to their tokens. An unknown
 * token yields null from getValue or IllegalArgumentException from fromValue.
 */
package com.tf.show.doc.table.type;

public enum STPresetMaterialType {

    Clear("clear"),
    
    /**
     * The token is abbreviated: DarkEdge is written "dkEdge", so the constant name cannot be used
     * as the token.
     */
    DarkEdge("dkEdge"),
    
    Flat("flat"),
    
    LegacyMatte("legacyMatte"),
    
    LegacyMetal("legacyMetal"),
    
    LegacyPlastic("legacyPlastic"),
    
    LegacyWireframe("legacyWireframe"),
    
    Matte("matte"),
    
    Metal("metal"),
    
    Plastic("plastic");
    
    private String value;
    
    private STPresetMaterialType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Scans in declaration order and returns the first match; no two constants share a token, so
     * at most one can match.
     */
    public static STPresetMaterialType getValue(String value) {
        for (STPresetMaterialType presetMaterialType : values()) {
            if (presetMaterialType.getValue().equals(value)) {
                return presetMaterialType;
            }
        }
        
        return null;
    }
    
    public static STPresetMaterialType fromValue(String v) {
        for (STPresetMaterialType c: STPresetMaterialType.values()) {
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
