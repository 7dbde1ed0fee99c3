/*
 * Turns data of any length into whole blocks for a block cipher. processBytes tops up the held
 * partial block, sends full blocks straight from the input and keeps the tail in buf. doFinal
 * flushes that tail, which only a CFB cipher may leave partial, and then resets. init must come
 * first because it keys the wrapped cipher.
 */
package com.tf.common.filter.crypto;

/**
 * Feeds data of any length to a block cipher: whole blocks are processed at once, the
 * rest is kept until more data or {@link #doFinal} comes. No padding is added or
 * removed.
 */
public class BufferedBlockCipher implements ICipher {

	private final BlockCipher cipher;

	private final byte[] buf;

	private int bufOff;

	private boolean forEncryption;

	public BufferedBlockCipher(BlockCipher cipher) {
		this.cipher = cipher;
		this.buf = new byte[cipher.getBlockSize()];
		this.bufOff = 0;
	}

	public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
		this.forEncryption = forEncryption;
		reset();
		cipher.init(forEncryption, params);
	}

	public int getBlockSize() {
		return cipher.getBlockSize();
	}

	public int getOutputSize(int len) {
		return len + bufOff;
	}

	public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException {
		if (len < 0) {
			throw new IllegalArgumentException("Can't have a negative input length!");
		}
		int blockSize = getBlockSize();
		// Only whole blocks are written. With 16-byte blocks, 10 held bytes and 40 new ones, total
		// is 50, so 48 bytes go out and 2 stay in buf.
		int total = len + bufOff;
		int outLength = total - total % blockSize;
		if (outLength > 0 && outOff + outLength > out.length) {
			throw new DataLengthException("output buffer too short");
		}
		int resultLen = 0;
		int gapLen = buf.length - bufOff;
		if (len > gapLen) {
			System.arraycopy(in, inOff, buf, bufOff, gapLen);
			resultLen += cipher.processBlock(buf, 0, out, outOff);
			bufOff = 0;
			len -= gapLen;
			inOff += gapLen;
			// The loop stops while a whole block may still remain, so a last full block goes
			// through buf below instead of here.
			while (len > buf.length) {
				resultLen += cipher.processBlock(in, inOff, out, outOff + resultLen);
				len -= blockSize;
				inOff += blockSize;
			}
		}
		System.arraycopy(in, inOff, buf, bufOff, len);
		bufOff += len;
		if (bufOff == buf.length) {
			resultLen += cipher.processBlock(buf, 0, out, outOff + resultLen);
			bufOff = 0;
		}
		return resultLen;
	}

	public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException,
			InvalidCipherTextException {
		try {
			int resultLen = 0;
			if (bufOff != 0) {
				if (cipher instanceof CFBBlockCipher) {
					// a stream mode: the last partial unit needs no whole block
					if (outOff + bufOff > out.length) {
						throw new DataLengthException("output buffer too short for doFinal()");
					}
					// The held bytes are ciphered as a full unit into a scratch block, and only
					// the first bufOff bytes of the result are copied out.
					byte[] block = new byte[buf.length];
					cipher.processBlock(buf, 0, block, 0);
					System.arraycopy(block, 0, out, outOff, bufOff);
					resultLen = bufOff;
				} else {
					throw new DataLengthException("data not block size aligned");
				}
			}
			return resultLen;
		} finally {
			// Runs even when an exception is thrown, so a failed doFinal still leaves the buffer
			// empty and the cipher rewound.
			reset();
		}
	}

	public void reset() {
		java.util.Arrays.fill(buf, (byte) 0);
		bufOff = 0;
		cipher.reset();
	}
}
