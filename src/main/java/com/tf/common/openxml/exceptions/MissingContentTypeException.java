package com.tf.common.openxml.exceptions;

/**
 * Thrown when no content type is registered for the part.
 */
public class MissingContentTypeException extends Exception {

	/**
	 * Fixed so serialized instances stay readable across builds of the same class.
	 */
	private static final long serialVersionUID = 1L;

	public MissingContentTypeException() {
		super();
	}

	/**
	 * The message is what getMessage returns; the no-argument form leaves it null.
	 */
	public MissingContentTypeException(String message) {
		super(message);
	}
}
