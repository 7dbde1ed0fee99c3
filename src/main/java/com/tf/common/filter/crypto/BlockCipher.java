package com.tf.common.filter.crypto;

/**
 * A cipher of fixed-size blocks; the modes and the buffered cipher work on it.
 */
interface BlockCipher {

	void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

	int getBlockSize();

	/**
	 * Processes one block.
	 *
	 * @return the block size
	 */
	int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException;

	/**
	 * Restarts the chaining from the initial vector. The key set by init stays in force.
	 */
	void reset();
}
