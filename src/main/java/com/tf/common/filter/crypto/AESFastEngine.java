/*
 * Wraps the platform's AES cipher as a block cipher of 16-byte blocks. init checks the key and
 * sets up an ECB cipher without padding for one direction. processBlock then pushes one block at a
 * time through it. Each block is ciphered on its own, so any chaining is left to the caller.
 */
package com.tf.common.filter.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES on single 16-byte blocks (the platform's AES in ECB mode without padding).
 */
public class AESFastEngine implements BlockCipher {

	private static final int BLOCK_SIZE = 16;

	private Cipher cipher = null;

	public AESFastEngine() {
	}

	public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
		if (!(params instanceof KeyParameter)) {
			throw new IllegalArgumentException("invalid parameter passed to AES init - "
					+ (params == null ? "null" : params.getClass().getName()));
		}
		byte[] key = ((KeyParameter) params).getKey();
		// Only 16, 24 or 32 key bytes (AES-128, -192 or -256) are accepted; any other length fails
		// here, before the platform is asked.
		if (key.length != 16 && key.length != 24 && key.length != 32) {
			throw new IllegalArgumentException("key length not 128/192/256 bits.");
		}
		try {
			cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public int getBlockSize() {
		return BLOCK_SIZE;
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException {
		if (cipher == null) {
			throw new IllegalStateException("AES engine not initialised");
		}
		// Both offsets must leave a whole block in their buffers, since short data is never
		// padded.
		if (inOff + BLOCK_SIZE > in.length) {
			throw new DataLengthException("input buffer too short");
		}
		if (outOff + BLOCK_SIZE > out.length) {
			throw new DataLengthException("output buffer too short");
		}
		try {
			return cipher.update(in, inOff, BLOCK_SIZE, out, outOff);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * ECB carries no state from one block to the next, so there is nothing to rewind.
	 */
	public void reset() {
	}
}
