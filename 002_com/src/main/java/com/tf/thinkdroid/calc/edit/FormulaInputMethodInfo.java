/*
 * Holds the number, text and formula keyboard contents handed to the constructor, plus an index
 * and a formula keyboard number that both start at zero. All fields are package-private, and
 * toString prints all five.
 */
package com.tf.thinkdroid.calc.edit;

/**
 * Holds the keyboard contents used by the formula input method.
 * 
 */

public final class FormulaInputMethodInfo { 
    
    int index;
    
    CharSequence numberContents;
    
    CharSequence textContents;
    
    CharSequence formulaContents;
    
    int formulaKeyboardNumber;
    
    FormulaInputMethodInfo(CharSequence numberKeyboardContentsXMLRes, 
    		CharSequence textKeyboardContentsXMLRes, CharSequence formulaKeyboardContentsXMLRes, int identifier) {
        numberContents = numberKeyboardContentsXMLRes;
        textContents = textKeyboardContentsXMLRes;
        formulaContents = formulaKeyboardContentsXMLRes;
        formulaKeyboardNumber = 0;
    }
    
    @Override
	public final String toString() {
		return "FormulaInputMethodInfo [formulaContents=" + formulaContents
				+ ", formulaKeyboardNumber=" + formulaKeyboardNumber + ", index="
				+ index + ", numberContents=" + numberContents + ", textContents="
				+ textContents + "]";
	}
}
