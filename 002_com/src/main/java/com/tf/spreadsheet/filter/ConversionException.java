/*
 * An IOException that also carries an integer error type, read back with getErrorCode; the type is
 * 0 unless a constructor sets it, and the three-argument form also attaches a cause.
 */
package com.tf.spreadsheet.filter;

import java.io.IOException;

/**
 * The class for converter.
 * 
 */
public class ConversionException extends IOException {

	/** error type */
	private int errorType = 0;

	public ConversionException(int type) {
		errorType = type;
	}

	public ConversionException(int type, String msg) {
		super(msg);
		errorType = type;
	}

	public ConversionException(int type,String msg,Throwable cause){
		this(type,msg);
		initCause(cause);
	}
	
	public final int getErrorCode() {
		return errorType;
	}
}
