package com.tf.common.openxml.exceptions;

/**
 * Thrown when a relationship with the same id already exists.
 */
public class DuplicatedRelationshipIdException extends Exception {

	/**
	 * Fixed so serialized instances stay readable across builds of the same class.
	 */
	private static final long serialVersionUID = 1L;

	public DuplicatedRelationshipIdException() {
		super();
	}

	/**
	 * The message is what getMessage returns; the no-argument form leaves it null.
	 */
	public DuplicatedRelationshipIdException(String message) {
		super(message);
	}
}
