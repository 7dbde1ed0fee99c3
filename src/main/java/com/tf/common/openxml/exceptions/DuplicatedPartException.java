package com.tf.common.openxml.exceptions;

/**
 * Thrown when a part with the same name already exists in the package.
 */
public class DuplicatedPartException extends Exception {

	/**
	 * Fixed so serialized instances stay readable across builds of the same class.
	 */
	private static final long serialVersionUID = 1L;

	public DuplicatedPartException() {
		super();
	}

	/**
	 * The message is what getMessage returns; the no-argument form leaves it null.
	 */
	public DuplicatedPartException(String message) {
		super(message);
	}
}
