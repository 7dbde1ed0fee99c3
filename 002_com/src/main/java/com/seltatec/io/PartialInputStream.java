/*
 * Input stream limited to a window of length bytes that begins at offset in a RoBinary's stream.
 * readCount tracks the position inside the window and caps every read, skip and available. seek
 * moves forward by skipping; moving backward closes the source stream and opens a fresh one from
 * the RoBinary. mark and reset are always reported as supported: reset uses the source's own mark
 * when the source supports it and falls back to a seek otherwise.
 */
package com.seltatec.io;

import com.tf.io.ISeekable;

import java.io.IOException;
import java.io.InputStream;

public final class PartialInputStream extends InputStream implements ISeekable {

	private RoBinary streamSrc;
	private InputStream stream;
	private int startOffset, length;
	private int readCount;
	private boolean streamMarkable;
	private int markPos = -1;

	public PartialInputStream(RoBinary src, int offset, int length) throws IOException {
		if (src == null) {
			throw new RuntimeException("source binary can not be null");
		}
		this.streamSrc = src;
		this.startOffset = offset;
		this.length = length;

		initStream();
	}
	
	private void initStream() throws IOException {
		InputStream inStream = streamSrc.createInputStream();
		inStream.skip(startOffset);
		
		// read count 초기화
		readCount = 0;
		streamMarkable = inStream.markSupported();
		
		stream = inStream;
	}
	
	@Override
	public final int read() throws IOException {
		int ret;
		if (readCount >= length) {
			ret = -1;
		} else {
			ret = stream.read();
			if (ret >= 0) {
				readCount++;
			}
		}
		return ret;
	}

	@Override
	public final int read(byte[] buf, int off, int len) throws IOException {
		int maxLen = length - readCount;
		int ret;
		if (maxLen <= 0) {
			ret = -1;
		} else {
			// Example: with length 10 and readCount 7, a request for 8 bytes asks the source for
			// only 3. The next call sees maxLen 0 and returns -1.
			ret = stream.read(buf, off, len > maxLen ? maxLen : len);
			if (ret > 0) {
				readCount += ret;
			}
		}
		return ret;
	}
	

	@Override
	public final int available() throws IOException {
		return readCount >= length ? 0 : Math.min(stream.available(), length - readCount) ;
	}

	@Override
	public final void close() throws IOException {
		// The underlying stream is closed and dropped.
		if (stream != null) {
			stream.close();
		}
		stream = null;
	}

	@Override
	public final synchronized void mark(int readlimit) {
		if (streamMarkable) {
			stream.mark(readlimit);
		}
		markPos = readCount ;
	}

	@Override
	public final boolean markSupported() {
		return true;
	}

	@Override
	public final synchronized void reset() throws IOException {
		if (streamMarkable) {
			stream.reset();
			readCount = markPos;
		} else {
			//if not support mark/reset. seek to the marked position
			seek(markPos); 
		}
	}

	@Override
	public final long skip(long n) throws IOException {
		long ret = 0L;
		// readCount grows by what the stream actually skipped, limited to the window end.
		if (n > length - readCount) {
			// n is clamped to the bytes left, so with length 10 and readCount 4 a skip of 20
			// becomes 6.
			n = length - readCount;
		}
		if(n != 0L) {
			ret = stream.skip(n);
			readCount += ret;
		}
		return ret;
	}

	@Override
	public final long getPointer() throws IOException {
		return readCount;
	}

	@Override
	public final void seek(long pos) throws IOException {
		// Moving backward reopens the stream at the window start, which resets readCount to 0, so
		// skip(pos) then lands exactly on pos.
		if( pos < readCount ){
			stream.close();
			
			initStream();
			skip(pos);
		} else {
			skip( (int)(pos - readCount));
		}
	}

	@Override
	public final int size() {
		return length;
	}

}
