package com.tf.thinkdroid.pdf.pdf;

import java.util.Arrays;

/** StreamFilter stream predictor impl class. **/
final class StreamPredictor {
	/**
	 * Constructor leaves ok false when the sizes are non-positive or their products could overflow
	 * int; callers should check ok before reading.
	 */
	int predictor, nBits;
	boolean ok;
	int[] predLine;
	private int width, nComps, nVals, pixBytes, rowBytes, predIdx;
	private PDFStream stream;

	StreamPredictor(PDFStream stream, int predictor, int width, int nComps,
			int nBits) {
		this.stream = stream;
		this.predictor = predictor;
		this.width = width;
		this.nComps = nComps;
		this.nBits = nBits;
		ok = false;
		this.nVals = this.width * this.nComps;
		if (this.width <= 0 || this.nComps <= 0 || this.nBits <= 0 || (this.nComps >= (Integer.MAX_VALUE / this.nBits)) || (this.width >= (Integer.MAX_VALUE / this.nComps / this.nBits))
				|| ((this.nVals * this.nBits + 7) < 0))
			return;
		this.pixBytes = (this.nComps * this.nBits + 7) >> 3;
		// One extra pixel of leading zeros lets Sub, Average and Paeth read the left neighbour
		// without a bounds check. Example: 3 comps, 8 bits, width 2 gives pixBytes 3, rowBytes 9.
		this.rowBytes = ((this.nVals * this.nBits + 7) >> 3) + this.pixBytes;
		if (rowBytes <= 0) {
			return;
		}
		this.predLine = new int[this.rowBytes];
		// predIdx starts at rowBytes so the first getChar or lookChar decodes a line.
		this.predIdx = this.rowBytes;
		ok = true;
	}

	/** Reads the next line, performs prediction. **/
	private boolean getNextLine() {
		// upLeft holds the previous row's bytes for the last pixBytes positions, so
		// upLeft[pixBytes] is the byte one pixel up and left.
		int upLeft[] = new int[Math.max(this.pixBytes, this.nComps) + 1], curPred, left, up, upLeftVal, p, pa, pb, pc, c;
		// For PNG predictors (10 and up) each row starts with its own filter byte, which overrides
		// the declared predictor for that row.
		if (predictor >= 10) {
			curPred = stream.getRawChar();
			if (curPred == -1) return false;
			curPred += 10;
		} else
			curPred = predictor;
		// clear the upper-left pixel history
		Arrays.fill(upLeft, 0);
		for (int i = this.pixBytes; i < this.rowBytes;) {
			// shift the upper-left pixel history
			for (c = this.pixBytes; c > 0; --c) {
				upLeft[c] = upLeft[c - 1];
			}
			upLeft[0] = this.predLine[i];
			// End of data before any byte of the row ends the stream; a partial row keeps its
			// decoded prefix and stale bytes after it.
			if ((c = this.stream.getRawChar()) == -1) {
				if (i <= this.pixBytes) return false;
				break;
			}
			switch (curPred) {
			case 11: // PNG sub
				this.predLine[i] = (this.predLine[i - this.pixBytes] + c) & 0xff;
				break;
			case 12: // PNG up
				this.predLine[i] = (this.predLine[i] + c) & 0xff;
				break;
			case 13: // PNG average
				// Average of left and up, rounded down, before adding the delta.
				this.predLine[i] = (((this.predLine[i - this.pixBytes] + this.predLine[i]) >>> 1) + c) & 0xff;
				break;
			case 14: // PNG Paeth
				left = this.predLine[i - this.pixBytes];
				up = this.predLine[i];
				upLeftVal = upLeft[this.pixBytes];
				p = left + up - upLeftVal;
				if ((pa = p - left) < 0) pa = -pa;
				if ((pb = p - up) < 0) pb = -pb;
				if ((pc = p - upLeftVal) < 0) pc = -pc;
				// Paeth picks whichever of left, up or upper-left is closest to left+up-upLeft,
				// preferring left, then up, on ties.
				if (pa <= pb && pa <= pc) this.predLine[i] = (left + c) & 0xff;
				else if (pb <= pc) this.predLine[i] = (up + c) & 0xff;
				else this.predLine[i] = (upLeftVal + c) & 0xff;
				break;
			default:
				// Predictor 10 and unknown filter types, and all non-PNG predictors, copy raw
				// bytes unchanged.
				this.predLine[i] = c;
				break;
			}
			++i;
		}
		// if TIFF predictor: undo horizontal differencing
		if (this.predictor == 2) {
			if (this.nBits == 1) {
				// undo horizontal differencing for 1-bit data
				int c0 = this.predLine[this.pixBytes - 1];
				// Steps by 8 bytes, so only every eighth byte is XORed with the preceding bits.
				for (int i = this.pixBytes; i < this.rowBytes; i += 8) {
					c0 = (c0 << 8) | this.predLine[i];
					this.predLine[i] ^= c0 >>> this.nComps;
				}
			} else if (this.nBits == 8) {
				// undo horizontal differencing for 8-bit data
				for (int i = this.pixBytes; i < this.rowBytes; i++) {
					// Adds the byte one pixel earlier; the first pixel adds the zero padding
					// bytes.
					this.predLine[i] =
							(this.predLine[i] + this.predLine[i
									- this.nComps]) & 0xff;
				}
			} else {
				// undo horizontal differencing for other bit depths
				Arrays.fill(upLeft, 0);
				int mask = (1 << this.nBits) - 1, bitBuf = 0, bitBufSize = 0;
				int outBuf = 0, outBufSize = 0, outIdx = this.pixBytes;
				for (int col = 0, k1 = this.pixBytes; col < this.width; ++col) {
					for (int k = 0; k < this.nComps; ++k) {
						if (bitBufSize < this.nBits) {
							bitBuf = (bitBuf << 8) | (this.predLine[k1] & 0xff);
							bitBufSize += 8;
							++k1;
						}
						// Running per-component sum modulo 2^nBits; the extra 0xff mask caps
						// components at 8 bits.
						upLeft[k] = (upLeft[k] + (bitBuf >> (bitBufSize - this.nBits))) & mask & 0xff;
						bitBufSize -= this.nBits;
						// append one component to the output bit buffer
						outBuf = (outBuf << this.nBits) | upLeft[k];
						outBufSize += this.nBits;
						// if necessary, store one byte of image data
						if (outBufSize >= 8) {
							this.predLine[outIdx++] = (outBuf >> (outBufSize - 8)) & 0xff;
							outBufSize -= 8;
						}
					}
				}
				// A final partial byte is left-aligned and its low bits filled from the remaining
				// input bits.
				if (outBufSize > 0) {
					this.predLine[outIdx] =
							((outBuf << (8 - outBufSize))
									+ (bitBuf & ((1 << (8 - outBufSize)) - 1))) & 0xff;
				}
			}
		}
		// Output skips the pixBytes padding at the start of predLine.
		this.predIdx = this.pixBytes;
		return true;
	}

	/** Returns the next decoded byte, or -1 at end of stream. **/
	final int getChar() {
		return ((this.predIdx >= this.rowBytes) && !getNextLine()) ? -1 : this.predLine[this.predIdx++];
	}

	/** Returns the next decoded byte without consuming it, or -1 at end of stream. **/
	final int lookChar() {
		return ((this.predIdx >= this.rowBytes) && !getNextLine()) ? -1 : this.predLine[this.predIdx];
	}
}
