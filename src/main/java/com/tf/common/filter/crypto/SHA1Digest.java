/*
 * Wraps the platform's SHA-1 MessageDigest as a Digest with a 20-byte result.
 */
package com.tf.common.filter.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 (the platform's implementation).
 */
public class SHA1Digest implements Digest {

	private final MessageDigest md;

	public SHA1Digest() {
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getDigestSize() {
		return 20;
	}

	public void update(byte[] in, int inOff, int len) {
		md.update(in, inOff, len);
	}

	public int doFinal(byte[] out, int outOff) {
		// MessageDigest.digest also resets the state, so the next update starts a new hash. out
		// needs 20 bytes free from outOff.
		byte[] digest = md.digest();
		System.arraycopy(digest, 0, out, outOff, digest.length);
		return digest.length;
	}

	public void reset() {
		md.reset();
	}
}
