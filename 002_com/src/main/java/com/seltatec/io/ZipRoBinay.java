/*
 * Exposes one entry of a ZipFile as a RoBinary without holding its bytes in memory. Each of
 * copyToBytes, get, createInputStream and writeTo opens a fresh buffered stream on the entry, so
 * reading at an index means decompressing and skipping everything before it. Equality compares
 * entry names only, and equalsWeakly uses that same test.
 */
package com.seltatec.io;

import com.tf.base.Debug;
import com.tf.base.measure.TimeMeasure;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipRoBinay extends RoBinary {
	private ZipFile zipFile;
	private ZipEntry zipEntry;

	/**
	 * Created only in debug mode; when present, each get call adds its time to this measure.
	 */
	private static TimeMeasure measure4Get = null;
	static {
		if (Debug.isDebug()) {
			measure4Get = new TimeMeasure("ZipRoBinary.get");
		}
	}

	/**
	 * 
	 * @param zipFile
	 *            the entry binary is from
	 * @param entryName
	 *            name
	 */
	public ZipRoBinay(ZipFile zipFile, String entryName) {
		this.zipFile = zipFile;
		// The entry is looked up once by name; the size, CRC and every stream come from this
		// entry.
		this.zipEntry = zipFile.getEntry(entryName);
	}

	/**
	 * Advances the stream by position bytes using repeated skip calls, since one skip may move
	 * fewer bytes than asked. remain holds the total skipped so far, so with position 100 and a
	 * first skip of 60, the next call asks for 40.
	 */
	private static void seek(InputStream is, int position) throws IOException {
		// seek for pointer
		if (position > 0) {
			long remain = 0;
			while (remain < position) {
				long skip = is.skip(position - remain);

				if (skip > 0) {
					remain += skip;
				}
			}
		}
	}

	@Override
	public final byte[] copyToBytes(int offset, int length) {
		byte result[] = new byte[length];
		BufferedInputStream bufferedStream = null;

		try {
			bufferedStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));

			// copy to byte array
			seek(bufferedStream, offset);
			// The bytes before the range are skipped first, so copyToBytes(100, 10) decompresses
			// the first 110 bytes to fill the ten-byte result.
			bufferedStream.read(result, 0, length);

		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (bufferedStream != null) {
				try {
					bufferedStream.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	@Override
	public final InputStream createInputStream() {
		if (Debug.isDebug()) {
			Debug.println("ZipRoBinary.createInputStream() on " + zipEntry);
		}

		BufferedInputStream bufferedStream = null;

		try {
			bufferedStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bufferedStream;
	}

	@Override
	public final void close() {
		// Unimplemented
	}

	@Override
	public final byte get(int index) {
		byte result = (byte) -1;

		if (measure4Get != null) {
			measure4Get.startOrResume();
		}

		BufferedInputStream bufferedStream = null;
		try {
			bufferedStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));

			// seek for pointer
			seek(bufferedStream, index);

			int read = bufferedStream.read();
			result = (byte) read;

		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (bufferedStream != null) {
				try {
					bufferedStream.close();
				} catch (Exception e) {
				}
			}
			if (measure4Get != null) {
				measure4Get.stop();
			}
		}

		return result;
	}

	@Override
	public final byte[] getBytes() {
		return copyToBytes();
	}

	@Override
	public final int getSize() {
		return (int) zipEntry.getSize();
	}

	@Override
	public final void writeTo(OutputStream os) throws IOException {
		BufferedInputStream bufferedStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
		IoUtil.copy(bufferedStream, os);
		bufferedStream.close();
	}

	@Override
	public final boolean equalsWeakly(RoBinary other) {
		return equals(other);
	}

	@Override
	public final boolean equals(Object o) {
		// compared by entry name only
		if (o instanceof ZipRoBinay) {
			String oName = ((ZipRoBinay) o).zipEntry.getName();
			return zipEntry.getName().equals(oName);
		}
		return false;
	}

	/**
	 * Only for debugging.
	 */
	public final long getCrc() {
		return zipEntry.getCrc();
	}
}
