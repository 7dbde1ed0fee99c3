package com.tf.common.openxml.exceptions;

/**
 * Thrown when the value is not a class id.
 */
public class InvalidClassIdException extends Exception {

	/**
	 * Fixed so serialized instances stay readable across builds of the same class.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidClassIdException() {
		super();
	}

	/**
	 * ST_Clsid passes the rejected value, null included, in this message.
	 */
	public InvalidClassIdException(String message) {
		super(message);
	}
}
