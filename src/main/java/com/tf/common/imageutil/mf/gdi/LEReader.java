package com.tf.common.imageutil.mf.gdi;

/**
 * Reads little-endian numbers from byte arrays.
 */
public final class LEReader {

	private LEReader() {
	}

	/**
	 * @return the unsigned 16-bit value at offset
	 */
	public static int get2Bytes(byte[] data, int offset) {
		// Unsigned: the bytes FF FF give 65535.
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
	}

	/**
	 * @return the 32-bit value at offset
	 */
	public static int get4Bytes(byte[] data, int offset) {
		// Signed: the fourth byte lands in the sign bit, so FF FF FF FF gives -1.
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)
				| ((data[offset + 3] & 0xFF) << 24);
	}
}
