package com.tf.common.filter.crypto;

/**
 * A message digest.
 */
public interface Digest {

	/**
	 * out must have this many bytes free from outOff before doFinal.
	 */
	int getDigestSize();

	void update(byte[] in, int inOff, int len);

	/**
	 * Writes the digest and resets the digest.
	 *
	 * @return the number of bytes written
	 */
	int doFinal(byte[] out, int outOff);

	void reset();
}
