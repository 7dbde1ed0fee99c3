/*
 * Chains the blocks of a wrapped cipher. When enciphering, each plain block is XORed with the
 * previous cipher block (zeros at first) and then ciphered. When deciphering, each deciphered
 * block is XORed with the previous cipher block. cbcV holds that previous block, and reset puts
 * the zero vector back.
 */
package com.tf.common.filter.crypto;

/**
 * Cipher block chaining on a block cipher, with an initial vector of zeros.
 */
public class CBCBlockCipher implements BlockCipher {

	private final BlockCipher cipher;

	private final int blockSize;

	private final byte[] iv;

	private byte[] cbcV;

	private byte[] cbcNextV;

	private boolean encrypting;

	public CBCBlockCipher(BlockCipher cipher) {
		this.cipher = cipher;
		this.blockSize = cipher.getBlockSize();
		this.iv = new byte[blockSize];
		this.cbcV = new byte[blockSize];
		this.cbcNextV = new byte[blockSize];
	}

	public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
		this.encrypting = forEncryption;
		reset();
		cipher.init(forEncryption, params);
	}

	public int getBlockSize() {
		return blockSize;
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException {
		if (inOff + blockSize > in.length) {
			throw new DataLengthException("input buffer too short");
		}
		if (encrypting) {
			for (int i = 0; i < blockSize; i++) {
				cbcV[i] ^= in[inOff + i];
			}
			int length = cipher.processBlock(cbcV, 0, out, outOff);
			System.arraycopy(out, outOff, cbcV, 0, blockSize);
			return length;
		}
		// The cipher block is saved before deciphering because out may be the same array as in,
		// and this block becomes the next chaining value.
		System.arraycopy(in, inOff, cbcNextV, 0, blockSize);
		int length = cipher.processBlock(in, inOff, out, outOff);
		for (int i = 0; i < blockSize; i++) {
			out[outOff + i] ^= cbcV[i];
		}
		// Swapping the two arrays moves the saved block into cbcV without a copy.
		byte[] tmp = cbcV;
		cbcV = cbcNextV;
		cbcNextV = tmp;
		return length;
	}

	public void reset() {
		System.arraycopy(iv, 0, cbcV, 0, iv.length);
		java.util.Arrays.fill(cbcNextV, (byte) 0);
		cipher.reset();
	}
}
