/*
 * Maps each bevel preset constant to its string token and back. getValue(String) returns null when
 * no token matches, while fromValue throws IllegalArgumentException carrying the token as its
 * message.
 */
package com.tf.show.doc.table.type;

public enum STBevelPresetType {

    Angle("angle"),
    
    ArtDeco("artDeco"),
    
    Circle("circle"),
    
    Convex("convex"),
    
    CoolSlant("coolSlant"),
    
    Cross("cross"),
    
    Divot("divot"),
    
    HardEdge("hardEdge"),
    
    RelaxedInset("relaxedInset"),
    
    Riblet("riblet"),
    
    Slope("slope"),
    
    SoftRound("softRound");
    
    private String value;
    
    private STBevelPresetType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Linear scan over values(); a null argument matches nothing, because equals(null) is false,
     * so null is returned.
     */
    public static STBevelPresetType getValue(String value) {
        for (STBevelPresetType presetType : values()) {
            if (presetType.getValue().equals(value)) {
                return presetType;
            }
        }
        return null;
    }
    
    public static STBevelPresetType fromValue(String v) {
        for (STBevelPresetType c: STBevelPresetType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
    
    /**
     * Returns the token, so string concatenation prints "artDeco", not the constant name ArtDeco.
     */
    @Override
	public final String toString() {
		return this.value;
	}
}
