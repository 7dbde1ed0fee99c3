package com.tf.common.filter.crypto;

/**
 * Cipher feedback on a block cipher, in units of bitBlockSize bits, with an initial
 * vector of zeros.
 */
public class CFBBlockCipher implements BlockCipher {

	private final BlockCipher cipher;

	private final int blockSize;

	private final byte[] iv;

	private final byte[] cfbV;

	private final byte[] cfbOutV;

	private boolean encrypting;

	public CFBBlockCipher(BlockCipher cipher, int bitBlockSize) {
		this.cipher = cipher;
		// This is the unit size in bytes. For example, bitBlockSize 8 gives 1-byte units over a
		// 16-byte AES register, and 128 gives whole blocks.
		this.blockSize = bitBlockSize / 8;
		this.iv = new byte[cipher.getBlockSize()];
		this.cfbV = new byte[cipher.getBlockSize()];
		this.cfbOutV = new byte[cipher.getBlockSize()];
	}

	public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
		this.encrypting = forEncryption;
		reset();
		// the feedback register is always enciphered
		cipher.init(true, params);
	}

	public int getBlockSize() {
		return blockSize;
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException {
		if (inOff + blockSize > in.length) {
			throw new DataLengthException("input buffer too short");
		}
		if (outOff + blockSize > out.length) {
			throw new DataLengthException("output buffer too short");
		}
		// The register is enciphered before it shifts; cfbOutV then holds the key stream for this
		// unit.
		cipher.processBlock(cfbV, 0, cfbOutV, 0);
		// shift the register left by one unit and append the cipher text unit
		System.arraycopy(cfbV, blockSize, cfbV, 0, cfbV.length - blockSize);
		if (encrypting) {
			for (int i = 0; i < blockSize; i++) {
				out[outOff + i] = (byte) (cfbOutV[i] ^ in[inOff + i]);
			}
			// Feeds back the cipher text just produced.
			System.arraycopy(out, outOff, cfbV, cfbV.length - blockSize, blockSize);
		} else {
			// The cipher text is fed back before out is written, because in and out may be the
			// same array.
			System.arraycopy(in, inOff, cfbV, cfbV.length - blockSize, blockSize);
			for (int i = 0; i < blockSize; i++) {
				out[outOff + i] = (byte) (cfbOutV[i] ^ in[inOff + i]);
			}
		}
		return blockSize;
	}

	public void reset() {
		System.arraycopy(iv, 0, cfbV, 0, iv.length);
		cipher.reset();
	}
}
