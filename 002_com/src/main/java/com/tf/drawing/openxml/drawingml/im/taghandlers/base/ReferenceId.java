package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * Reference id held as a string.
 */
public final class ReferenceId {
    /**
     * Holds the string as given, without checking it.
     */
    public String value;
    
    
    /**
     * Pares ReferenceId from string.
     * @param aString
     * @return ReferenceId
     */    
    public static ReferenceId parseReferenceId(String aString) {
        ReferenceId referenceId = new ReferenceId();
        // The string is stored unchanged; null stays null.
        referenceId.value = aString;
        return referenceId;
    }     
}
