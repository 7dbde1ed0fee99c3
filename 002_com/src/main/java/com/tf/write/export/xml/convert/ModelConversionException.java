/*
 * Checked exception signalling that conversion into the XML model failed.
 */
package com.tf.write.export.xml.convert;

public class ModelConversionException extends Exception {

	public ModelConversionException() {
		super();
	}
	
	public ModelConversionException(String msg) {
		super(msg);
	}
	
}
