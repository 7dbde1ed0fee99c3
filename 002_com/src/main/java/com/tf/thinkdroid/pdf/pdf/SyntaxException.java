package com.tf.thinkdroid.pdf.pdf;

/** PDF syntax exception class. **/
class SyntaxException extends Exception {
	/**
	 * Fixed serial version for this Exception subclass.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Thrown with a message describing the PDF syntax error.
	 */
	SyntaxException(String msg) {
		super(msg);
	}
}
