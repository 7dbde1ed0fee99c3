package com.tf.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A buffered input stream over a file that can be positioned ({@link ISeekable}).
 * The file is opened on the first read.
 */
public final class SeekableFileInputStream extends InputStream implements ISeekable {

	private static final int BUFFER_SIZE = 8192;

	private final File file;

	private RandomAccessFile raf;

	/** file position of buffer[0] */
	private long bufferStart = 0;

	/** number of valid bytes in the buffer */
	private int bufferLength = 0;

	private final byte[] buffer = new byte[BUFFER_SIZE];

	/** current read position */
	private long pointer = 0;

	private long markPos = 0;

	public SeekableFileInputStream(File file) {
		this.file = file;
	}

	public SeekableFileInputStream(String path) {
		this(new File(path));
	}

	private RandomAccessFile file() throws IOException {
		if (raf == null) {
			raf = new RandomAccessFile(file, "r");
		}
		return raf;
	}

	/**
	 * @return true if the byte at the pointer is in the buffer after the call
	 */
	private boolean fill() throws IOException {
		if (pointer >= bufferStart && pointer < bufferStart + bufferLength) {
			return true;
		}
		RandomAccessFile f = file();
		f.seek(pointer);
		int n = f.read(buffer, 0, BUFFER_SIZE);
		bufferStart = pointer;
		bufferLength = (n < 0) ? 0 : n;
		return bufferLength > 0;
	}

	@Override
	public int read() throws IOException {
		if (!fill()) {
			return -1;
		}
		int b = buffer[(int) (pointer - bufferStart)] & 0xFF;
		pointer++;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		int total = 0;
		while (len > 0) {
			if (!fill()) {
				break;
			}
			int start = (int) (pointer - bufferStart);
			int n = Math.min(len, bufferLength - start);
			System.arraycopy(buffer, start, b, off, n);
			pointer += n;
			off += n;
			len -= n;
			total += n;
		}
		return (total == 0) ? -1 : total;
	}

	@Override
	public long skip(long n) throws IOException {
		if (n <= 0) {
			return 0;
		}
		long length = file().length();
		long newPos = Math.min(pointer + n, length);
		long skipped = Math.max(0, newPos - pointer);
		pointer += skipped;
		return skipped;
	}

	@Override
	public int available() throws IOException {
		long remain = file().length() - pointer;
		return (remain <= 0) ? 0 : (int) Math.min(Integer.MAX_VALUE, remain);
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void mark(int readlimit) {
		markPos = pointer;
	}

	@Override
	public synchronized void reset() throws IOException {
		pointer = markPos;
	}

	@Override
	public void close() throws IOException {
		if (raf != null) {
			raf.close();
			raf = null;
		}
		bufferLength = 0;
	}

	public long getPointer() throws IOException {
		return pointer;
	}

	public void seek(long pos) throws IOException {
		pointer = pos;
	}

	public int size() {
		return (int) file.length();
	}
}
