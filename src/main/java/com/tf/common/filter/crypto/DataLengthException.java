package com.tf.common.filter.crypto;

/**
 * Thrown when a buffer is too short for the data or the data is not a whole number of
 * blocks.
 */
public class DataLengthException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers of processBlock and processBytes need not catch it.
	 */
	public DataLengthException() {
		super();
	}

	public DataLengthException(String message) {
		super(message);
	}
}
