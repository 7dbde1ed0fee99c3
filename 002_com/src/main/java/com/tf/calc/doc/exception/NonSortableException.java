package com.tf.calc.doc.exception;

/**
 * The detail message is passed through unchanged to Exception.
 */
public class NonSortableException extends Exception {
    
	/**
	 * Constructs a new exception with the specified detail message.
	 */
	public NonSortableException(String detailMessage) {
		super(detailMessage);
	}
}
