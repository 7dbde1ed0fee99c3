/*
 * Reads a document property as a string, turning a missing value into an empty string.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.model.properties.DocumentProperties;

/**
 * doc propert convert
 *
 */
public final class XmlDocPropertyConverter {
    public static String getProperty(DocumentProperties docProps, int prop) {
    	// Throws ClassCastException if the stored value is not a String.
    	String result = (String) docProps.getObject(prop);
    	if (result == null) {
    		result = "";
    	}
    	
    	return result;
    }
}
