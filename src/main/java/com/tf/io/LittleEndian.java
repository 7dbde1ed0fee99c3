package com.tf.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes little-endian numbers in byte arrays and streams.
 */
public final class LittleEndian {

	private LittleEndian() {
	}

	/**
	 * @return the size bytes at offset as an unsigned little-endian number (size up to 8)
	 */
	public static long getNumber(byte[] data, int offset, int size) {
		long result = 0;
		for (int i = offset + size - 1; i >= offset; i--) {
			result <<= 8;
			result |= 0xFF & data[i];
		}
		return result;
	}

	public static int getUShort(byte[] data, int offset) {
		return (int) getNumber(data, offset, 2);
	}

	public static short getShort(byte[] data, int offset) {
		return (short) getNumber(data, offset, 2);
	}

	public static long getUInt(byte[] data, int offset) {
		return getNumber(data, offset, 4);
	}

	public static int getInt(byte[] data, int offset) {
		return (int) getNumber(data, offset, 4);
	}

	private static void putNumber(byte[] data, int offset, long value, int size) {
		for (int i = 0; i < size; i++) {
			data[offset + i] = (byte) (value & 0xFF);
			value >>= 8;
		}
	}

	public static void putByte(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
	}

	public static void putShort(byte[] data, int offset, short value) {
		putNumber(data, offset, value, 2);
	}

	public static void putUShort(byte[] data, int offset, int value) {
		putNumber(data, offset, value, 2);
	}

	public static void putInt(byte[] data, int offset, int value) {
		putNumber(data, offset, value, 4);
	}

	/**
	 * Reads an unsigned 16-bit number.
	 *
	 * @throws EOFException
	 *             at the end of the stream
	 */
	public static int readUShort(InputStream is) throws IOException {
		int b0 = is.read();
		int b1 = is.read();
		if ((b0 | b1) < 0) {
			throw new EOFException();
		}
		return (b1 << 8) | b0;
	}
}
