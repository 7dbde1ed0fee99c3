package com.tf.common.filter.crypto;

/**
 * A cipher that processes data in pieces.
 */
public interface ICipher {

	/**
	 * @param forEncryption
	 *            true to encipher, false to decipher
	 */
	void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

	/**
	 * @return the most bytes {@link #processBytes} and {@link #doFinal} together may output
	 *         for len more input bytes
	 */
	int getOutputSize(int len);

	/**
	 * @return the number of bytes written to out
	 */
	int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException;

	/**
	 * Outputs what is left and makes the cipher ready for new data with the same key.
	 *
	 * @return the number of bytes written to out
	 */
	int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException,
			InvalidCipherTextException;
}
