package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;

import java.util.Arrays;

/**
 * Well, what's an abstract formula?
 * If you use array formula, you will enter few cells be bound together as an area.
 * The concept, AbstractFormula, is a pair of "area" and "formula string".
 * It means, the formula string is shared with the area.
 * For example, the area is (0,0,5,5) and the string is "A1+A2".
 */
public class AbstractFormula implements Cloneable {
    /**
     * Shared area and token bytes; the getters hand out these same objects, so changes made
     * through them affect this formula and any manager holding it.
     */
    protected CVRange m_RefRng;
    protected byte[] m_btayFormula;
    
    public AbstractFormula(CVRange TempRange, byte[] btArray) {
        m_RefRng = TempRange;
        m_btayFormula = btArray;
    }
    
    public final CVRange getRange() {
        return m_RefRng;
    }
    
    public final byte[] getFormula() {
        return m_btayFormula;
    }
    
    public final void setFormula(byte[] btayFormula) {
    	m_btayFormula = btayFormula;
    }
    
    /**
     * Deep copy: both the range and the byte array are duplicated, so editing the clone leaves
     * this formula unchanged. A null formula stays null.
     */
    public Object clone(){
    	byte[] tmpArray = null;
    	if(m_btayFormula != null){
    		tmpArray = new byte[m_btayFormula.length];
    		System.arraycopy(m_btayFormula, 0, tmpArray, 0, m_btayFormula.length);	    	
    	}
    	return new AbstractFormula(m_RefRng.clone(), tmpArray);
    }
    
    /**
     * Equal only when both the range and the byte contents match. hashCode is not overridden, so
     * these objects should not be used as hash keys.
     */
    public boolean equals(Object obj){
    	if(obj instanceof AbstractFormula){
    		AbstractFormula af = (AbstractFormula)obj;
    		if(af.m_RefRng.equals(m_RefRng)){
    			if(Arrays.equals(af.m_btayFormula, m_btayFormula)){
    				return true;
    			}
    		}
    	}
    	return false;
    }
}
