/*
 * Gives font parsers big-endian byte access to an embedded font, held whole in memory or, for
 * TrueType streams declaring /Length1, read through a fixed-size window that slides over the
 * uncompressed font. The byte-array constructor or bufferEmbFontFile sets buffer and the window
 * fields that every getter shares. A getter whose bytes lie outside [bufferStart, bufferEnd) calls
 * fillBuffer, which repositions the underlying file or flate stream and reloads the window.
 * Positions outside the font raise FoFiBoundsException.
 */
package com.tf.thinkdroid.pdf.fofi;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.FastFlateStream;
import com.tf.thinkdroid.pdf.pdf.FileStream;
import com.tf.thinkdroid.pdf.pdf.PDFError;
import com.tf.thinkdroid.pdf.pdf.PDFStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class FoFiBase {
	/**
	 * buffer[i] holds font byte bufferStart + i for positions below bufferEnd; bufferSize is the
	 * window capacity and uncompressedFontSize the full font length that bounds every refill.
	 */
	protected int uncompressedFontSize;
	public byte[] buffer;
	int bufferStart;
	protected int bufferEnd;
	protected int bufferSize;
	public int nGlyphs;
	public float glyphBoxHeight;
	public boolean[] glyphPathLoaded;
	public Path[] glyphPaths;
	public int[] charToGlyphTable;
	public String[] glyphNameTable;
	public int creationDate;
	public int modifiedDate;
	protected PDFStream embFontStr;

	public FoFiBase(PDFStream embStrm) {
		embFontStr = embStrm;
	}

	/**
	 * uncompressedFontSize stays 0 here, so any access outside the array throws at fillBuffer's
	 * range check.
	 */
	FoFiBase(byte[] file, int file_size) {
		this.buffer = file;
		this.bufferStart = 0;
		this.bufferEnd = this.bufferStart + file_size - 0;
		this.bufferSize = file_size;
	}

	public boolean init() {
		return false;
	}

	/**
	 * The new window ends at min(uncompressedFontSize, pos + bufferSize) and spans bufferSize
	 * bytes, clamped at 0, so it usually starts at pos. Only a FileStream, or a FastFlateStream
	 * over one, can refill it.
	 */
	private void fillBuffer(int pos, int size) throws FoFiBoundsException {
		int old_bytes = 0;
		int diff = 0;
		if (pos < 0 || pos + size > uncompressedFontSize) {
			throw new FoFiBoundsException();
		}
		if (embFontStr instanceof FileStream) {
			final FileStream fileStream = (FileStream) embFontStr;
			// Example with bufferSize 10000 and window [0, 10000): getU32BE(9998) gives new_start
			// 9998; bytes 9998 and 9999 move to buffer[0..1] (old_bytes 2) and only 9998 bytes are
			// read, from font offset 10000.
			int new_end = Math.min(uncompressedFontSize, pos + bufferSize);
			int new_start = Math.max(0, new_end - bufferSize);
			if (new_start > bufferStart && new_start < bufferEnd) {
				old_bytes = bufferEnd - new_start;
				System.arraycopy(buffer, new_start - bufferStart, buffer, 0,
						old_bytes);
			}
			diff = new_start + old_bytes;
			// diff is the next font offset to read. If start plus diff lies in the stream's
			// current internal buffer, only bufPtr moves; otherwise that buffer is emptied at the
			// new offset so the read refills from there.
			if (fileStream.start + diff >= fileStream.bufPos && fileStream.start + diff < fileStream.bufPos + fileStream.bufEnd) {
				fileStream.bufPtr = fileStream.start + diff - fileStream.bufPos;
			} else {
				fileStream.bufPos = diff + fileStream.start;
				fileStream.bufEnd = 0;
				fileStream.bufPtr = 0;
			}
			fileStream.read(buffer, old_bytes, new_end - new_start - old_bytes);
			bufferStart = new_start;
			bufferEnd = new_end;
		} else if (embFontStr instanceof FastFlateStream
				&& embFontStr.getNextStream() instanceof FileStream) {
			final FastFlateStream flateStream = (FastFlateStream) embFontStr;
			int new_end = Math.min(uncompressedFontSize, pos + bufferSize);
			int new_start = Math.max(0, new_end - bufferSize);
			if (new_start > bufferStart && new_start < bufferEnd) {
				old_bytes = bufferEnd - new_start;
				System.arraycopy(buffer, new_start - bufferStart, buffer, 0,
						old_bytes);
			}
			diff = new_start + old_bytes;
			// Same positioning, in the flate stream's own offsets with no start added.
			if (diff >= flateStream.bufPos && diff < flateStream.bufPos + flateStream.bufEnd) {
				flateStream.bufPtr = diff - flateStream.bufPos;
			} else {
				// flush the buffer, and start this new buffer from here
				flateStream.bufPos = diff;
				flateStream.bufEnd = 0;
				flateStream.bufPtr = 0;
			}
			flateStream.bufferedRead(buffer, old_bytes, new_end - new_start
					- old_bytes);
			bufferStart = new_start;
			bufferEnd = new_end;
		} else {
			throw new FoFiBoundsException();
		}
	}

	/**
	 * Returns the whole stream in an exactly sized array, or null after logging when the stream is
	 * null.
	 */
	public static byte[] readEmbFontFile(PDFStream embFontStr) {
		byte[] file = null;
		int file_len = 0;
		if (embFontStr == null) {
			PDFError.error(-1, "Embedded font file is not a stream");
		} else {
			try {
				int size = 30000;
				int readSize = size;
				byte[] buf = new byte[size];
				embFontStr.reset();
				int len = 0;
				while (true) {
					// A read that fills every requested byte means more may follow: the buffer
					// grows from 30000 to 60000 with 30000 more requested, then to 120000 with
					// 60000 more. A short read, including 0 or a negative result, ends the loop.
					len = embFontStr.read(buf, file_len, readSize);
					if (len > 0) {
						file_len += len;
					}
					if (len < readSize) {
						break;
					}
					// double the buffer; the next read fills the added half
					file = new byte[size << 1];
					System.arraycopy(buf, 0, file, 0, file_len);
					buf = file;
					readSize = size;
					size <<= 1;
				}
				file = new byte[file_len];
				System.arraycopy(buf, 0, file, 0, file_len);
				embFontStr.close();
			} catch (IOException e) {
			}
		}
		return file;
	}

	/**
	 * Returns null if the file cannot be opened or read; its length is cast to int.
	 */
	public static byte[] readFile(String path) {
		byte[] file = null;
		RandomAccessFile f;
		try {
			f = new RandomAccessFile(path, "r");
		} catch (FileNotFoundException e) {
			return file;
		}

		try {
			file = new byte[(int) f.length()];
			f.readFully(file);
			f.close();

		} catch (IOException e) {
			file = null;
		}
		return file;
	}

	/**
	 * Returns false only for a null stream or a failed final read. Any failure on the windowed or
	 * exact-size TrueType paths, including an IOException, falls through to reading the whole
	 * stream.
	 */
	final boolean bufferEmbFontFile(PDFStream embFontStr) {
		boolean retVal;
		int file_len = 0;
		int size = 0;
		int readSize;
		int len = 0;
		byte[] file = null;
		int streamLen;
		Object streamLenObj;

		if (embFontStr == null) {
			PDFError.error(-1, "Embedded font file is not a stream");
			retVal = false;
		} else {

			// For TrueType fonts, /Length1 gives the uncompressed size of the
			// font, which allows reading it through a buffer window
			if (this instanceof FoFiTrueType
					&& (streamLenObj = embFontStr.getDict().lookup("/Length1")) instanceof Integer
					&& (Integer) streamLenObj > 0) {
				streamLen = (Integer) streamLenObj;
				try {
					// /////////////////////////////////////////////////////////////////////////////
					// large file-backed fonts are read through a window instead
					// of being copied whole into memory
					// /////////////////////////////////////////////////////////////////////////////
					if (embFontStr instanceof FileStream) {
						// Fonts under 150000 bytes get a window as large as the font, larger ones
						// a 10000-byte window refilled by fillBuffer.
						this.bufferSize = (streamLen < 150000) ? streamLen
								: 10000;
						buffer = new byte[this.bufferSize];

						embFontStr.reset();
						if (embFontStr.read(buffer, 0, bufferSize) != bufferSize) {
							buffer = null;
							embFontStr.close();
						} else {
							this.bufferStart = 0;
							this.bufferEnd = bufferSize;
							this.uncompressedFontSize = streamLen;
							
							// A partial window skips the length check; with a full-size window,
							// one more readable byte means /Length1 understated the font, so it is
							// read whole instead.
							if(this.bufferSize != streamLen) {
								return true;
							}
							
							final byte[] test = new byte[1];
							if (embFontStr.read(test, 0, 1) <= 0)
								return true;
							else {
								buffer = null;
								embFontStr.close();
							}
						}
					} else if ((embFontStr instanceof FastFlateStream)
							&& (embFontStr.getNextStream() instanceof FileStream)) {
						// Windows up to 500000 bytes are allowed here, and a false bufferedReset
						// abandons this path.
						this.bufferSize = (streamLen < 500000) ? streamLen
								: 10000;
						buffer = new byte[this.bufferSize];

						final FastFlateStream fis = (FastFlateStream) embFontStr;
						if (!fis.bufferedReset(streamLen)) {
							buffer = null;
							embFontStr.close();
						} else if (fis.bufferedRead(buffer, 0, this.bufferSize) != this.bufferSize) {
							buffer = null;
							embFontStr.close();
						} else {
							this.bufferStart = 0;
							this.bufferEnd = buffer.length;
							this.uncompressedFontSize = streamLen;
							
							if(this.bufferSize != streamLen) {
								return true;
							}
							
							final byte[] test = new byte[1];
							if (embFontStr.read(test, 0, 1) <= 0)
								return true;
							else {
								buffer = null;
								embFontStr.close();
							}
						}
					} else {
						// ///////////////////////////////////////////////////////////////////////////////
						// This code is executed if the font stream is loaded
						// from a non-file source
						// ///////////////////////////////////////////////////////////////////////////////
						try {
							// A /Length1 too large to allocate leaves buffer null, which routes
							// this path to the fallback.
							buffer = new byte[streamLen];
						} catch (OutOfMemoryError e) {
							buffer = null;
						}
						embFontStr.reset();
						if (buffer == null
								|| embFontStr.read(buffer, 0, streamLen) != streamLen) {
							buffer = null;
							embFontStr.close();
						} else {
							final byte[] test = new byte[1];
							if (embFontStr.read(test, 0, 1) <= 0) {
								retVal = true;
								embFontStr.close();
								this.bufferStart = 0;
								this.bufferEnd = buffer.length;
								this.bufferSize = buffer.length;
								this.uncompressedFontSize = buffer.length;
								return retVal;
							} else {
								buffer = null;
								embFontStr.close();
							}
						}
					}
				} catch (IOException e) {
				}
			}
			// otherwise read the whole stream into memory
			try {
				file = new byte[size = 30000];
				readSize = size;
				embFontStr.reset();
				file_len = 0;
				while (true) {
					len = embFontStr.read(file, file_len, readSize);
					if (len > 0)
						file_len += len;
					if (len < readSize)
						break;

					final byte[] tmpFile = new byte[size << 1];

					System.arraycopy(file, 0, tmpFile, 0, file_len);
					file = tmpFile;
					readSize = size;
					size <<= 1;
				}
				final byte[] tmpFile = new byte[file_len];

				System.arraycopy(file, 0, tmpFile, 0, file_len);
				embFontStr.close();
				buffer = tmpFile;
				retVal = true;
				this.bufferStart = 0;
				this.bufferEnd = buffer.length;
				this.bufferSize = buffer.length;
				this.uncompressedFontSize = buffer.length;
			} catch (IOException e) {
				retVal = false;
			}
		}
		return retVal;
	}

	/**
	 * Refills when the region is negative, overflows, or passes bufferEnd.
	 */
	final void checkRegion(int pos, int size) throws FoFiBoundsException {
		if (pos < 0 || pos + size < pos /*
										 * check for integer overflow caused by
										 * -ve size
										 */
				|| pos + size > this.bufferEnd) {
			fillBuffer(pos, size);
		}
	}

	final int getU8(int pos) throws FoFiBoundsException {
		// Refills when pos is outside the window, then indexes relative to bufferStart.
		if (pos < bufferStart || pos >= this.bufferEnd) {
			fillBuffer(pos, 1);
		}
		return this.buffer[pos - this.bufferStart] & 0xff;
	}

	final int getS8(int pos) throws FoFiBoundsException {
		if (pos < bufferStart || pos >= this.bufferEnd) {
			fillBuffer(pos, 1);
		}
		// Byte 0xF0 reads as 240 and is returned as -16.
		final int x = this.buffer[pos - this.bufferStart] & 0xff;
		if ((x & 0x80) != 0) {
			return x | 0xffffff00;
		}
		return x;
	}

	final char getChar(int pos) throws FoFiBoundsException {
		if (pos < bufferStart || pos >= this.bufferEnd) {
			fillBuffer(pos, 1);
		}
		return (char) (this.buffer[pos - this.bufferStart] & 0xff);
	}

	final int getU16BE(int pos) throws FoFiBoundsException {
		// pos + 1 must also be inside the window, since both bytes come from buffer.
		if (pos < bufferStart || pos + 1 >= this.bufferEnd) {
			fillBuffer(pos, 2);
		}
		return ((this.buffer[pos - this.bufferStart] & 0xff) << 8)
				+ (this.buffer[pos - this.bufferStart + 1] & 0xff);
	}

	final int getS16BE(int pos) throws FoFiBoundsException {
		if (pos < bufferStart || pos + 1 >= this.bufferEnd) {
			fillBuffer(pos, 2);
		}
		final int x = ((this.buffer[pos - this.bufferStart] & 0xff) << 8)
				+ (this.buffer[pos - this.bufferStart + 1] & 0xff);
		// 0xFFFE becomes -2 once the upper 16 bits are set.
		if ((x & 0x8000) != 0) {
			return x | 0xffff0000;
		}
		return x;
	}

	/**
	 * Values of 0x80000000 and above come back negative because the result is an int.
	 */
	final int getU32BE(int pos) throws FoFiBoundsException {
		int x;

		if (pos < bufferStart || pos + 3 >= this.bufferEnd) {
			fillBuffer(pos, 4);
		}
		x = pos - this.bufferStart;
		x = ((this.buffer[x] & 0xff) << 8) + (this.buffer[x + 1] & 0xff);
		x = (x << 8) + (this.buffer[pos + 2 - this.bufferStart] & 0xff);
		x = (x << 8) + (this.buffer[pos + 3 - this.bufferStart] & 0xff);
		return x;
	}

	/**
	 * size 0 returns 0; more than 4 bytes shifts the earliest ones out of the int.
	 */
	final int getUVarBE(int pos, int size) throws FoFiBoundsException {
		int x;
		int i = 0;
		x = 0;
		if (pos < bufferStart || pos + size > bufferEnd) {
			fillBuffer(pos, size);
		}
		pos -= bufferStart;
		for (i = 0; i < size; ++i) {
			x = (x << 8) + (this.buffer[pos + i] & 0xff);
		}
		return x;
	}

	/**
	 * In windowed mode this is the window length, not uncompressedFontSize.
	 */
	public final int getSize() {
		return bufferEnd - bufferStart;
	}

	public void loadGlyphPath(int c) {
	}

	/**
	 * Each byte becomes the char with the same value, 0 to 255, without charset decoding.
	 */
	final String getString(int pos, int size) throws FoFiBoundsException {
		if (pos < bufferStart || pos + size > this.bufferEnd) {
			fillBuffer(pos, size);
		}
		pos -= this.bufferStart;
		final StringBuffer s = new StringBuffer();
		for (int k = 0; k < size; k++) {
			s.append((char) (this.buffer[pos + k] & 0xff));
		}
		return s.toString();
	}
}
