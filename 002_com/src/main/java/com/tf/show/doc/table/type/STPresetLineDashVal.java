/*
 * Pairs each preset dash style with a string token and a numeric drawing constant, with lookups in
 * both directions. Lookup by token returns null or throws on a miss, and lookup by number returns
 * null on a miss.
 */
package com.tf.show.doc.table.type;

public enum STPresetLineDashVal {

    /**
     * The drawing constants run from 0 to 9 in declaration order; the int lookup still reads the
     * stored index, not ordinal().
     */
    Solid("solid", 0),
    
    SystemDash("sysDash", 1),
    
    SystemDot("sysDot", 2),
    
    SystemDashDot("sysDashDot", 3),
    
    SystemDashDotDot("sysDashDotDot", 4),
    
    Dot("dot", 5),
    
    Dash("dash", 6),
    
    LargeDash("lgDash", 7),
    
    DashDot("dashDot", 8),
    
    LargeDashDot("lgDashDot", 9);
    
    
    private String value;

    private Integer index;
    
    private STPresetLineDashVal(String value, Integer index) {
        this.value = value;
        this.index = index;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Returns the stored constant, for example 7 for LargeDash.
     */
    public final Integer toDrawingConstantValue() {
        return index;
    }
    
    public static STPresetLineDashVal getValue(String value) {
        for (STPresetLineDashVal presetLineDashVal : values()) {
            if (presetLineDashVal.getValue().equals(value)) {
                return presetLineDashVal;
            }
        }
        return null;
    }
    
    /**
     * The int argument is boxed before Integer.equals compares it, so getValue(7) returns
     * LargeDash, while getValue(10) or getValue(-1) finds no match and returns null.
     */
    public static STPresetLineDashVal getValue(int index) {
        for (STPresetLineDashVal presetLineDashVal : values()) {
            if (presetLineDashVal.toDrawingConstantValue().equals(index)) {
                return presetLineDashVal;
            }
        }
        return null;
    }
    
    /**
     * A null argument selects this String overload and throws, because no stored token equals
     * null.
     */
    public static STPresetLineDashVal fromValue(String v) {
        for (STPresetLineDashVal c: STPresetLineDashVal.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
    
    @Override
    public final String toString() {
        return value;
    }
}
