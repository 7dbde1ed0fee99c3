/*
 * Runs RC4. init takes the key from a KeyParameter and runs the key schedule in setKey.
 * processBytes then XORs data with the key stream, carrying on from where the previous call
 * stopped. The direction flag is ignored, since ciphering and deciphering are the same. reset
 * reruns the schedule with the stored key.
 */
package com.tf.common.filter.crypto;

/**
 * The RC4 stream cipher. The key stream runs on across calls; {@link #doFinal} outputs
 * nothing and leaves it where it is, {@link #init} starts it again.
 */
public class RC4Engine implements ICipher {

	private byte[] engineState = null;

	private int x = 0;

	private int y = 0;

	private byte[] workingKey = null;

	public RC4Engine() {
	}

	public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
		if (params instanceof KeyParameter) {
			workingKey = ((KeyParameter) params).getKey();
			setKey(workingKey);
			return;
		}
		throw new IllegalArgumentException("invalid parameter passed to RC4 init - "
				+ (params == null ? "null" : params.getClass().getName()));
	}

	public int getOutputSize(int len) {
		return len;
	}

	public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException,
			IllegalStateException {
		if (engineState == null) {
			throw new IllegalStateException("RC4 not initialised");
		}
		if (inOff + len > in.length) {
			throw new DataLengthException("input buffer too short");
		}
		if (outOff + len > out.length) {
			throw new DataLengthException("output buffer too short");
		}
		for (int i = 0; i < len; i++) {
			x = (x + 1) & 0xff;
			// State bytes are signed, but adding and then masking with 0xff still gives the sum
			// modulo 256. A state byte of -1 (255) plus a y of 3 gives 2.
			y = (engineState[x] + y) & 0xff;
			byte tmp = engineState[x];
			engineState[x] = engineState[y];
			engineState[y] = tmp;
			out[i + outOff] = (byte) (in[i + inOff] ^ engineState[(engineState[x] + engineState[y]) & 0xff]);
		}
		return len;
	}

	public int doFinal(byte[] out, int outOff) {
		return 0;
	}

	public void reset() {
		setKey(workingKey);
	}

	private void setKey(byte[] keyBytes) {
		x = 0;
		y = 0;
		if (engineState == null) {
			engineState = new byte[256];
		}
		for (int i = 0; i < 256; i++) {
			engineState[i] = (byte) i;
		}
		int i1 = 0;
		int i2 = 0;
		for (int i = 0; i < 256; i++) {
			i2 = ((keyBytes[i1] & 0xff) + engineState[i] + i2) & 0xff;
			byte tmp = engineState[i];
			engineState[i] = engineState[i2];
			engineState[i2] = tmp;
			// The key repeats over the 256 steps, so a 5-byte key uses indexes 0 to 4 again and
			// again.
			i1 = (i1 + 1) % keyBytes.length;
		}
	}
}
