/*
 * Wraps a raw string as an embedded reference. parseReferenceEmbeded stores the given string in
 * value as it is, so null or empty input is kept unchanged.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

public final class ReferenceEmbeded {
    public String value;
    
    
    /**
     * Pares ReferenceEmbeded from string.
     * @param aString
     * @return ReferenceEmbeded
     */    
    public static ReferenceEmbeded parseReferenceEmbeded(String aString) {
        ReferenceEmbeded referenceEmbeded = new ReferenceEmbeded();
        referenceEmbeded.value = aString;
        return referenceEmbeded;
    }     
}
