/*
 * Maps each text direction to a string token and to the number that the matching
 * DrawingMLSTTextVerticalType constant reports from getPPT2003Value. That number is read once
 * while the enum constants are created and is returned by getPPT2003Value. Token lookup returns
 * null or throws on a miss, as in the other enums of this package.
 */
package com.tf.show.doc.table.type;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;

public enum STTextVerticalType {

    /**
     * Each constant copies the value of the DrawingMLSTTextVerticalType constant of the same
     * token, so the two types stay in step when this enum is initialized.
     */
    EastAsianVertical("eaVert", DrawingMLSTTextVerticalType.eaVert.getPPT2003Value()),
    
    Horizontal("horz", DrawingMLSTTextVerticalType.horz.getPPT2003Value()),
    
    MongolianVertical("mongolianVert", DrawingMLSTTextVerticalType.mongolianVert.getPPT2003Value()),
    
    Vertical("vert", DrawingMLSTTextVerticalType.vert.getPPT2003Value()),
    
    Vertical270("vert270", DrawingMLSTTextVerticalType.vert270.getPPT2003Value()),
    
    WordArtVertical("wordArtVert", DrawingMLSTTextVerticalType.wordArtVert.getPPT2003Value()),
    
    VerticalWordArtRighttoLeft("wordArtVertRtl", DrawingMLSTTextVerticalType.wordArtVertRtl.getPPT2003Value());
    
    
    private String value;
    
    private Integer pptValue;
    
    private STTextVerticalType(String value, Integer pptValue) {
        this.value = value;
        this.pptValue = pptValue;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Returns the number copied in the constructor; this class does no conversion of its own.
     */
    public final Integer getPPT2003Value() {
        return pptValue;
    }
    
    /**
     * A null or unknown token returns null, including a constant name such as "Vertical270" used
     * in place of its token "vert270".
     */
    public static STTextVerticalType getValue(String value) {
        for (STTextVerticalType verticalType : values()) {
            if (verticalType.getValue().equals(value)) {
                return verticalType;
            }
        }
        
        return null;
    }
    
    public static STTextVerticalType fromValue(String v) {
        for (STTextVerticalType c: STTextVerticalType.values()) {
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
