/*
 * Holds a copy of the key bytes, made at construction; getKey returns that internal array itself.
 */
package com.tf.common.filter.crypto;

/**
 * A secret key for a cipher.
 */
public class KeyParameter implements CipherParameters {

	private final byte[] key;

	public KeyParameter(byte[] key) {
		this(key, 0, key.length);
	}

	public KeyParameter(byte[] key, int keyOff, int keyLen) {
		this.key = new byte[keyLen];
		System.arraycopy(key, keyOff, this.key, 0, keyLen);
	}

	public byte[] getKey() {
		return key;
	}
}
