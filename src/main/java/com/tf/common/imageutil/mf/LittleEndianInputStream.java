package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFPoint;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.data.MFRectF;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the little-endian values and structures of metafiles. A limit can be set for
 * the body of the current record: reading past it throws InvalidMetaFileException and
 * {@link #skipRemains()} skips what the record didn't read.
 */
public class LittleEndianInputStream extends FilterInputStream {

	/** bytes read since the limit was set */
	private long count = 0;

	/** the limit of the current record, or -1 for none */
	private long limit = -1;

	private long markCount = 0;

	private long markLimit = -1;

	public LittleEndianInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Sets the number of bytes the current record may still read; -1 removes the limit.
	 */
	public final void setLimit(int limit) {
		// Any negative limit becomes -1. count restarts at 0, so the limit counts from here.
		this.limit = (limit < 0) ? -1 : limit;
		this.count = 0;
	}

	/**
	 * Skips the bytes left before the limit and removes the limit.
	 */
	public final void skipRemains() throws IOException {
		if (limit >= 0) {
			long remain = limit - count;
			while (remain > 0) {
				// skip may return 0 before the end of the stream. Reading one byte tells a stalled
				// skip from the real end, and the loop stops at the end.
				long n = in.skip(remain);
				if (n <= 0) {
					if (in.read() < 0) {
						break;
					}
					n = 1;
				}
				remain -= n;
			}
		}
		limit = -1;
		count = 0;
	}

	private void checkLimit(int n) {
		// The check comes before reading, so a request that would pass the limit throws even if
		// fewer bytes would come. For example, with limit 10 and count 8, reading 4 throws.
		if (limit >= 0 && count + n > limit) {
			throw new InvalidMetaFileException("record read beyond its size");
		}
	}

	@Override
	public int read() throws IOException {
		checkLimit(1);
		int b = in.read();
		if (b >= 0) {
			count++;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		checkLimit(len);
		int n = in.read(b, off, len);
		if (n > 0) {
			count += n;
		}
		return n;
	}

	@Override
	public long skip(long n) throws IOException {
		// Skips are not held to the limit, but count still grows, so available and skipRemains see
		// them.
		long skipped = in.skip(n);
		if (skipped > 0) {
			count += skipped;
		}
		return skipped;
	}

	/**
	 * Inside a record this is the number of bytes the record has left.
	 */
	@Override
	public int available() throws IOException {
		if (limit >= 0) {
			// Math.max covers a skip past the limit, where count exceeds it; 0 is reported then.
			return (int) Math.max(0, limit - count);
		}
		return in.available();
	}

	@Override
	public synchronized void mark(int readlimit) {
		in.mark(readlimit);
		// count and limit are saved with the mark, so reset restores the record's position as well
		// as the stream's.
		markCount = count;
		markLimit = limit;
	}

	@Override
	public synchronized void reset() throws IOException {
		in.reset();
		count = markCount;
		limit = markLimit;
	}

	private int readUnsignedByte() throws IOException {
		int b = read();
		if (b < 0) {
			// End of stream becomes EOFException, so the value readers never treat -1 as a byte.
			throw new EOFException();
		}
		return b;
	}

	public final byte readByte() throws IOException {
		return (byte) readUnsignedByte();
	}

	/**
	 * @return the next n bytes
	 */
	public final byte[] readByte(int n) throws IOException {
		byte[] buf = new byte[n];
		readByteArray(buf);
		return buf;
	}

	/**
	 * Fills the array.
	 */
	public final void readByteArray(byte[] buf) throws IOException {
		int off = 0;
		while (off < buf.length) {
			// A read may return fewer bytes than asked, so the loop repeats until the array is
			// full. End of stream before that throws EOFException.
			int n = read(buf, off, buf.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
	}

	public final boolean readBoolean() throws IOException {
		return readUnsignedByte() != 0;
	}

	/**
	 * @return a 16-bit value (signed)
	 */
	public final short readWORD() throws IOException {
		int b0 = readUnsignedByte();
		int b1 = readUnsignedByte();
		// The low byte comes first. For example, bytes 0x34 0x12 give 0x1234, and 0xFF 0xFF give
		// -1 through the short cast.
		return (short) ((b1 << 8) | b0);
	}

	/**
	 * @return a 32-bit value
	 */
	public final int readDWORD() throws IOException {
		int b0 = readUnsignedByte();
		int b1 = readUnsignedByte();
		int b2 = readUnsignedByte();
		int b3 = readUnsignedByte();
		// For example, bytes 0x78 0x56 0x34 0x12 give 0x12345678.
		return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
	}

	public final int readInt() throws IOException {
		return readDWORD();
	}

	public final float readFloat() throws IOException {
		return Float.intBitsToFloat(readDWORD());
	}

	/**
	 * @return a COLORREF (0x00BBGGRR) as an opaque color
	 */
	public final MFColor readColorRef() throws IOException {
		int ref = readDWORD();
		// Red is in the low byte and the top byte is ignored. For example, 0x00FF8000 gives r 0, g
		// 0x80, b 0xFF.
		int r = ref & 0xFF;
		int g = (ref >> 8) & 0xFF;
		int b = (ref >> 16) & 0xFF;
		return new MFColor(r, g, b);
	}

	/**
	 * @return a POINTL (two 32-bit values)
	 */
	public final MFPoint readPointL() throws IOException {
		int x = readDWORD();
		int y = readDWORD();
		return new MFPoint(x, y);
	}

	/**
	 * @return a POINTL as a float point
	 */
	public final MFPointF readPoint2DDoubleL() throws IOException {
		int x = readDWORD();
		int y = readDWORD();
		return new MFPointF(x, y);
	}

	/**
	 * @return a POINTS (two 16-bit values) as a float point
	 */
	public final MFPointF readPoint2DDoubleS() throws IOException {
		short x = readWORD();
		short y = readWORD();
		// The shorts keep their sign, so POINTS coordinates can be negative.
		return new MFPointF(x, y);
	}

	/**
	 * @return a RECTL (left, top, right, bottom as 32-bit values)
	 */
	public final MFRect readRectL() throws IOException {
		int left = readDWORD();
		int top = readDWORD();
		int right = readDWORD();
		int bottom = readDWORD();
		return new MFRect(left, top, right, bottom);
	}

	/**
	 * @return a RECTL as a float rectangle
	 */
	public final MFRectF readRect2DDoubleL() throws IOException {
		int left = readDWORD();
		int top = readDWORD();
		int right = readDWORD();
		int bottom = readDWORD();
		return new MFRectF(left, top, right, bottom);
	}

	/**
	 * @return a SIZEL (two 32-bit values)
	 */
	public final Dim readSizeL() throws IOException {
		int cx = readDWORD();
		int cy = readDWORD();
		return new Dim(cx, cy);
	}
}
