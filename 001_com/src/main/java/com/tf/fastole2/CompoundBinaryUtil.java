package com.tf.fastole2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 복합문서(Compoud Binary)에서 사용되는 데이터 액세스에 대한 메소드를 정의하고 있습니다. <br>
 */
public final class CompoundBinaryUtil {

    /**
     * 지정한 위치의 파일부터 일정 길이 만큼을 읽어들여서 데이터를 바이트 배열의 처음부터 저장합니다.
     * 
     * @param file
     *          대상 파일
     * @param position
     *          읽기를 시작할 위치
     * @param dest
     *          데이터를 저장할 배열
     * @param destOffset
     *          사용되지 않음
     * @param length
     *          읽을 길이
     * @return 
     *      읽은 바이트 수
     */
    static int readBytes(RandomAccessFile file, int position, byte[] dest, int destOffset, int length) {
        // If the read fails, 0 is returned, so a failure looks like an empty read. The destOffset
        // argument is ignored and data always starts at index 0.
        int numRead = 0;
        try {
            file.seek(position);
            // RandomAccessFile.read returns -1 at end of file.
            numRead = file.read(dest, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return numRead;
    }

	/**
	 * 바이트 배열에서 특정 위치의 바이트들을 <code>short</code>형으로 변환해서 가져옵니다.
	 * 
	 * @param bytes
	 *            바이트 배열
	 * @param offset
	 *            가져올 바이트의 위치
	 * @return 해당 위치의 값
	 */
	static short getShort(byte[] bytes, int offset) {
		return (short) getNumber(bytes, offset, 2);
	}

	/**
	 * 바이트 배열에서 특정 위치의 바이트들을 unsigned short형으로 변환해서 가져옵니다.
	 * 
	 * @param bytes
	 *            바이트 배열
	 * @param offset
	 *            가져올 바이트의 위치
	 * @return 해당 위치의 값
	 */
	static int getUShort(byte[] bytes, int offset) {
		// Example: bytes ff ff read as -1, then 65535 is returned.
		int result = (short) getNumber(bytes, offset, 2);
		return result < 0 ? result + 65536 : result;
	}

	/**
	 * 바이트 배열에서 특정 위치의 바이트들을 정수형으로 변환해서 가져옵니다.
	 * 
	 * @param bytes
	 *            바이트 배열
	 * @param offset
	 *            가져올 바이트의 위치
	 * @return 해당 위치의 값
	 */
	static int getInt(byte[] bytes, int offset) {
		// Little-endian: the byte at offset is the lowest one. Example: 01 00 00 00 gives 1.
		return ((bytes[offset + 3] & 0xff) << 24) | ((bytes[offset + 2] & 0xff) << 16) | ((bytes[offset + 1] & 0xff) << 8)
				| (bytes[offset] & 0xff);
	}

	/**
	 * 바이트 배열에서 특정 위치의 바이트들을 <code>long</code>형으로 변환해서 가져옵니다.
	 * 
	 * @param b
	 *            바이트 배열
	 * @param offset
	 *            가져올 바이트의 위치
	 * @return 해당 위치의 값
	 */
	static long getLong(byte[] b, int offset) {
		return getNumber(b, offset, 8);
	}

	static long getNumber(byte[] b, int offset, int len) {
		long result = 0;
		// Walks from the highest address down, which assembles a little-endian value.
		for (int i = offset + len - 1; i >= offset; i--) {
			result = (result << 8) | (0xff & b[i]);
		}
		return result;
	}

	/**
	 * 바이트 배열에 지정한 위치에 데이터를 저장합니다.
	 * 
	 * @param tempBuffer
	 *            임시로 저장할 바이트 배열
	 * @param offset
	 *            데이터를 저장할 바이트 배열상의 위치
	 * @param data
	 *            저장할 데이터
	 */
	static void putShort(byte[] tempBuffer, int offset, short data) {
		putNumber(tempBuffer, offset, data, 2);
	}

	/**
	 * 바이트 배열에 지정한 위치에 데이터를 저장합니다. 
	 * 
	 * @param tempBuffer
	 *            임시로 저장할 바이트 배열
	 * @param offset
	 *            데이터를 저장할 바이트 배열상의 위치
	 * @param data
	 *            저장할 데이터
	 */
	static void putUShort(byte[] tempBuffer, int offset, int data) {
		putNumber(tempBuffer, offset, data, 2);
	}

	/**
	 * 바이트 배열에 지정한 위치에 데이터를 저장합니다. 
	 * 
	 * @param tempBuffer
	 *            임시로 저장할 바이트 배열
	 * @param offset
	 *            데이터를 저장할 바이트 배열상의 위치
	 * @param data
	 *            저장할 데이터
	 */
	static void putInt(byte[] tempBuffer, int offset, int data) {
		putNumber(tempBuffer, offset, data, 4);
	}

	/**
	 * 바이트 배열에 지정한 위치에 데이터를 저장합니다. 
	 * 
	 * @param buffer
	 *            데이터를 저장할 바이트 배열
	 * @param offset
	 *            데이터를 저장할 바이트 배열상의 위치
	 * @param data
	 *            저장할 데이터
	 */
	static void putLong(byte[] buffer, int offset, long data) {
		putNumber(buffer, offset, data, 8);
	}

	/**
	 * Writes the low byte first. Bits beyond len bytes are dropped, so 0x12345 with length 2
	 * stores 45 23.
	 */
	private static void putNumber(byte[] buffer, int offset, long data, int len) {
		for (int i = offset, endIndex = offset + len; i < endIndex; i++) {
			buffer[i] = (byte) (0xffL & data);
			data >>= 8;
		}
	}

	/**
	 * 스트림에 정수를 기록합니다.
	 * 
	 * @param stream
	 *            데이터를 저장할 스트림
	 * @param intValue
	 *            저장할 데이터
	 */
	static void writeInt(OutputStream stream, int intValue) {
		// Writes 4 bytes in little-endian order. A stream failure is rethrown as an unchecked
		// exception so the caller is told the write failed.
		int v = intValue;
		try {
			stream.write(v & 0xff);
			stream.write((v >> 8) & 0xff);
			stream.write((v >> 16) & 0xff);
			stream.write((v >> 24) & 0xff);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
}
