package com.tf.common.openxml.exceptions;

/**
 * Thrown when a content type string is not valid.
 */
public class InvalidContentTypeException extends Exception {

	/**
	 * Fixed so serialized instances stay readable across builds of the same class.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidContentTypeException() {
		super();
	}

	/**
	 * The message is what getMessage returns; the no-argument form leaves it null.
	 */
	public InvalidContentTypeException(String message) {
		super(message);
	}
}
