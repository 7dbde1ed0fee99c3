package com.tf.common.filter.crypto;

/**
 * Thrown when the data given to a cipher can't be deciphered.
 */
public class InvalidCipherTextException extends CryptoException {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared by ICipher.doFinal for data that can't be deciphered.
	 */
	public InvalidCipherTextException() {
		super();
	}

	public InvalidCipherTextException(String message) {
		super(message);
	}
}
