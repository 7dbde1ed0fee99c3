package com.tf.common.filter.crypto;

/**
 * A failure of a cipher operation.
 */
public class CryptoException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * A checked exception, and the base of InvalidCipherTextException, which doFinal declares.
	 */
	public CryptoException() {
		super();
	}

	public CryptoException(String message) {
		super(message);
	}
}
