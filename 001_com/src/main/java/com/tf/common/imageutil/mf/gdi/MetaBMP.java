/*
 * Decodes a device-independent bitmap read from a metafile stream into an image of type T, which a
 * subclass builds through createBitmap. setBMPMeta records where the header and pixel body sit and
 * how large they are. load then parses the header, checks the dimensions and reads the
 * 4-byte-padded pixel rows. It unpacks them by bit depth into an int array in top-down row order.
 * For a mono brush the raw body is kept undecoded so getMonoBrushImage can unpack it later.
 */
package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFColor;

public abstract class MetaBMP <T> {
	
	protected byte[] body;
	
	protected BmpInfoHeader biHeader;
	
	protected T source;
	
	protected int offsetOfHeader;

	protected int sizeOfHeader;

	protected int offsetOfBody;

	protected int sizeOfBody;
	
	protected int bmiColors;

	/**
	 * When true, load keeps the raw body and skips decoding, and source stays unset.
	 */
	protected boolean monoBrush = false;

	/**
	 * Passed into every BmpInfoHeader parse; only setBMPMeta sets it, from the raster operation it
	 * is given.
	 */
	protected boolean or_rop = false;
	
	public MetaBMP(int offsetOfHeader, int sizeOfHeader, int offsetOfBody, int sizeOfBody, boolean monoBrush) {
		// A raster operation of -1 matches neither checked value, so a freshly built object starts
		// with or_rop false.
		setBMPMeta(offsetOfHeader, sizeOfHeader, offsetOfBody, sizeOfBody, -1, monoBrush);
	}
	
	public MetaBMP() {
		this(0,0,0,0);
	}
	
	public MetaBMP(int offsetOfHeader, int sizeOfHeader, int offsetOfBody, int sizeOfBody) {
		this(offsetOfHeader, sizeOfHeader, offsetOfBody, sizeOfBody, false);
	}

	/**
	 * setBMPMeta resets bmiColors to -1, so this value only survives if it is set after
	 * setBMPMeta.
	 */
	public final void setIUsageSrc(int usage) {
		this.bmiColors = usage;
	}
	
	public final T getImage() {
		return source;
	}

	public final void setBMPMeta(int offsetOfHeader, int sizeOfHeader, 
			int offsetOfBody, int sizeOfBody, int rasterOp, boolean monoBrush) {
		this.offsetOfHeader = offsetOfHeader;
		this.sizeOfHeader = sizeOfHeader;
		this.offsetOfBody = offsetOfBody;
		this.sizeOfBody = sizeOfBody;
		this.monoBrush = monoBrush;
		bmiColors = -1;
		
		if( rasterOp == 15 || rasterOp == 0x00EE0086 ) {
			or_rop = true;
		}
	}
	
	/**
	 * Every exception, including those from the two dimension checks, is caught and printed here,
	 * so a bad bitmap leaves source at its earlier value (null on a new object) instead of failing
	 * the caller.
	 */
	public final void load(LittleEndianInputStream ledis) {
		try {  
			// A zero header size means the header is parsed straight off the stream; otherwise
			// exactly sizeOfHeader bytes are consumed first, so the stream is positioned at the
			// body either way.
			if(sizeOfHeader == 0) {
				biHeader = new BmpInfoHeader(ledis, or_rop);
			} else {
				byte[] bit = ledis.readByte(sizeOfHeader);
				biHeader = new BmpInfoHeader(bit, or_rop);
			}
			
			// Row stride in bytes, rounded up to a multiple of 4: width 10 at 24 bits gives (240 +
			// 31) / 32 * 4 = 32 bytes, of which 30 hold pixels.
			long qPad = ((biHeader.width * biHeader.bitsPerPixel + 31) / 32 * 4);
			
			// Runs before the body is read so the row count times stride below cannot exceed int
			// range.
			checkDimensions();
			
			if(sizeOfBody == 0) {
				body = ledis.readByte((int) Math.abs(biHeader.height) * (int) qPad);
			} else {
				body = ledis.readByte(sizeOfBody);
			}
			
			if(body != null && !monoBrush) {
				checkBodyLength(body);
				switch (biHeader.bitsPerPixel) {
					case 2:
						source = create2BitBmp(body, (int) qPad);
						break;
					case 4:
						source = create4BitBmp(body, (int) qPad);
						break;
					case 8:
						source = create8BitBmp(body, (int) qPad);
						break;
					case 16:
						source = create16BitBmp(body, (int) qPad);
						break;
					case 24:
						source = create24BitBmp(body, (int) qPad);
						break;
					case 32:
						source = create32BitBmp(body, (int) qPad);
						break;
					default:
						source = create2BitBmp(body, (int) qPad);
						break;
				}
				body = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works in long so width times height and stride times height are compared against
	 * Integer.MAX_VALUE before any int array or read length is formed from them.
	 */
	private void checkDimensions() {
		long width = biHeader.width;
		long height = Math.abs(biHeader.height);
		if (width < 0 || height < 0 || width > Integer.MAX_VALUE || height > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("Invalid bitmap dimensions");
		}
		long stride = (width * biHeader.bitsPerPixel + 31) / 32 * 4;
		if (stride < 0 || width * height > Integer.MAX_VALUE || stride * height > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("Invalid bitmap dimensions");
		}
	}

	private void checkBodyLength(byte[] data) {
		long width = biHeader.width;
		long height = Math.abs(biHeader.height);
		if (height == 0 || width == 0) {
			return;
		}
		long stride = (width * biHeader.bitsPerPixel + 31) / 32 * 4;
		// The last row need not carry its padding: width 10, height 3 at 24 bits needs 2 * 32 + 30
		// = 94 bytes, not 96.
		long lastRow = (width * biHeader.bitsPerPixel + 7) / 8;
		if (data.length < (height - 1) * stride + lastRow) {
			throw new IllegalArgumentException("Bitmap data is shorter than its dimensions");
		}
	}

	/**
	 * Unpacks each byte into eight 0 or 1 values, most significant bit first; load also falls back
	 * to this for any bit depth it does not list.
	 */
	protected T create2BitBmp(byte[] bt, int qPad) {
		int[] x = new int[0];
		int biBitCount = biHeader.bitsPerPixel;
		int bmi_width = (int) biHeader.width;
		int bmi_height = (int) biHeader.height;
		
		// A negative height marks top-down rows; only its magnitude sizes the array, while the
		// original sign still picks the row order below.
		if (bmi_height < 0) {
			bmi_height = bmi_height * -1;
		}
		
		x = new int[bmi_width * bmi_height];
		
		for (int y = 0; y < bmi_height; y++) {
			// n is the mirrored destination row for bottom-up data, k the same row for top-down
			// data, so the output array is always top-down.
			int n = (bmi_height - 1 - y) * bmi_width;
			int k = y * bmi_width;
			int s = y * qPad;
			int size = 0;
			// Whole bytes are unpacked only while at least one pixel would remain. At width 10
			// this runs once (j = 0), leaving size 8, and the loop below takes pixels 8 and 9 from
			// bits 7 and 6 of the next byte.
			for (int j = 0; j < bmi_width - 8; j += 8) {
				if (biHeader.height > 0) {
					x[n + j + 7] = (byte) (bt[s] & 0x01);
					x[n + j + 6] = (byte) ((bt[s] >>> 1) & 0x01);
					x[n + j + 5] = (byte) ((bt[s] >>> 2) & 0x01);
					x[n + j + 4] = (byte) ((bt[s] >>> 3) & 0x01);
					x[n + j + 3] = (byte) ((bt[s] >>> 4) & 0x01);
					x[n + j + 2] = (byte) ((bt[s] >>> 5) & 0x01);
					x[n + j + 1] = (byte) ((bt[s] >>> 6) & 0x01);
					x[n + j] = (byte) ((bt[s] >>> 7) & 0x01);
					s = s + 1;
				} else {
					x[k + j + 7] = (byte) (bt[s] & 0x01);
					x[k + j + 6] = (byte) ((bt[s] >>> 1) & 0x01);
					x[k + j + 5] = (byte) ((bt[s] >>> 2) & 0x01);
					x[k + j + 4] = (byte) ((bt[s] >>> 3) & 0x01);
					x[k + j + 3] = (byte) ((bt[s] >>> 4) & 0x01);
					x[k + j + 2] = (byte) ((bt[s] >>> 5) & 0x01);
					x[k + j + 1] = (byte) ((bt[s] >>> 6) & 0x01);
					x[k + j] = (byte) ((bt[s] >>> 7) & 0x01);
					s = s + 1;

				}
				size = j + 8;
			}
			for (int i = 7; i >= 0; i--) {
				if (i + size < biHeader.width) {
					if (biHeader.height > 0) {
						x[n + size + i] = (byte) ((bt[s] >>> (7 - i)) & 0x01);
					} else {

						x[k + size + i] = (byte) ((bt[s] >>> (7 - i)) & 0x01);
					}
				}
			}
		}
		return createBitmap(x, (int) biHeader.width, (int) biHeader.width, bmi_height, 2);
	}

	protected T create4BitBmp(byte[] bt, int qPad) {
		int[] x = new int[0];
		int biBitCount = biHeader.bitsPerPixel;
		int bmi_width =  (int) biHeader.width;
		int bmi_height = (int) biHeader.height;
		
		if (bmi_height < 0) {
			bmi_height = bmi_height * -1;
		}
		
		x = new int[bmi_width * bmi_height];
		for (int y = 0; y < bmi_height; y++) {
			int n = (int) ((bmi_height - 1 - y) * biHeader.width);
			int k = y * bmi_width;
			int m = y * qPad;
			int idx = 0;
			// Same split as the 1-bit case: at width 5, pairs 0-1 and 2-3 come from two bytes,
			// then the tail loop takes pixel 4 from the high nibble of the third byte.
			for (int j = 0; j < biHeader.width - 2; j += 2) {
				if (biHeader.height > 0) {
					x[n + j] = (byte) ((bt[m] >> 4) & 0xf);
					x[n + j + 1] = (byte) (bt[m] & 0xf);
				} else {
					x[k + j] = (byte) ((bt[m] >> 4) & 0xf);
					x[k + j + 1] = (byte) (bt[m] & 0xf);
				}
				idx = j + 2;
				m = m + 1;
			}
			for (int i = 1; i >= 0; i--) {
				if (i + idx < biHeader.width) {
					if (biHeader.height > 0) {
						x[n + idx + i] = (byte) ((bt[m] >>> ((1 - i) << 2)) & 0xf);
					} else {
						x[k + idx + i] = (byte) ((bt[m] >>> ((1 - i) << 2)) & 0xf);
					}
				}
			}
		}
		return createBitmap(x, (int) biHeader.width, (int) biHeader.width, bmi_height, 4);
	}

	protected T create8BitBmp(byte[] bt, int qPad) {
		int[] x = new int[0];
		int biBitCount = biHeader.bitsPerPixel;
		
		int bmi_width = (int) biHeader.width;
		int bmi_height = (int) biHeader.height;
		
		if (bmi_height < 0) {
			bmi_height = bmi_height * -1;
		}
		
		x = new int[bmi_width * bmi_height];
		
		for (int y = 0; y < bmi_height; y++) {
			int n = (bmi_height - 1 - y) * bmi_width;
			int k = y * bmi_width;
			int s = y * qPad;
			for (int j = 0; j < bmi_width; j++) {
				if (biHeader.height > 0) {
					// One palette index per byte; no palette lookup happens here.
					x[j + n] = (byte) (bt[s++] & 0xff);
				} else {
					x[j + k] = (byte) (bt[s++] & 0xff);					
				}
			}
		}
		return createBitmap(x, (int) biHeader.width, (int) biHeader.width, bmi_height, 8);
	}

	protected T create16BitBmp(byte[] bt, int qPad) {
		int[] x = new int[0];
		int biBitCount = biHeader.bitsPerPixel;
		int bmi_width = (int) biHeader.width;
		int bmi_height = (int) biHeader.height;
		
		if (bmi_height < 0) {
			bmi_height = bmi_height * -1;
		}
		
		x = new int[bmi_width * bmi_height];
		for (int y = 0; y < bmi_height; y++) {
			int n = (bmi_height - 1 - y) * bmi_width;
			int k = y * bmi_width;
			int s = y * qPad;
			for (int j = 0; j < bmi_width; j++) {
				if (biHeader.height > 0) {
				   // Two bytes joined little-endian into a raw 16-bit value, left unconverted for
				   // createBitmap to interpret.
				   x[j + n] = (bt[s++] & 0xff) | ((bt[s++] & 0xff) << 8);
				} else {
					x[j + k] = (bt[s++] & 0xff) | ((bt[s++] & 0xff) << 8);
				}
			}
		}
		return createBitmap(x, (int)biHeader.width, (int)biHeader.width, bmi_height, 16);
	}

	protected T create24BitBmp(byte[] bt, int qPad) {
		int[] x = new int[0];
		int biBitCount = biHeader.bitsPerPixel;
		int bmi_width = (int) biHeader.width;
		int bmi_height = (int) biHeader.height;
		
		if (bmi_height < 0) {
			bmi_height = bmi_height * -1;
		}
		
		x = new int[bmi_width * bmi_height];
		
		for (int y = 0; y < bmi_height; y++) {
			int n = (bmi_height - 1 - y) * bmi_width;
			int k = y * bmi_width;
			int s = y * qPad;
			for (int j = 0; j < bmi_width; j++) {
				if (biHeader.height > 0) {
					// The first byte of each triple lands in bits 0-7 and the third in bits 16-23,
					// with alpha forced to opaque.
					x[j + n] =  0xff000000 | (bt[s++] & 0xff) | ((bt[s++] & 0xff) << 8) | ((bt[s++] & 0xff) << 16);
				} else {
					x[j + k] =  0xff000000 | (bt[s++] & 0xff) | ((bt[s++] & 0xff) << 8) | ((bt[s++] & 0xff) << 16);
				}
			}
		}
		return createBitmap(x, (int) biHeader.width, (int) biHeader.width, bmi_height, 24);
	}

	protected T create32BitBmp(byte[] bt, int qPad) {
		int[] x = new int[0];
		int biBitCount = biHeader.bitsPerPixel;
		int bmi_width =  (int) biHeader.width;
		int bmi_height = (int) biHeader.height;
		
		if (bmi_height < 0) {
			bmi_height = bmi_height * -1;
		}
		
		x = new int[bmi_width * bmi_height];
		for (int y = 0; y < bmi_height; y++) {
			int n = (bmi_height - 1 - y) * bmi_width;
			int k = y * bmi_width;
			int s = y * qPad;
		   
		    for (int j = 0; j < bmi_width; j++) {
				if (biHeader.height > 0) {
					// Only the first three bytes of each 4-byte pixel are used; the fourth is
					// skipped and alpha is forced opaque.
					x[j + n] =  0xff000000 | (bt[s] & 0xff) | ((bt[s + 1] & 0xff) << 8) | ((bt[s + 2] & 0xff) << 16);
				    s +=4;
				} else {
					x[j + k] =  0xff000000 | (bt[s] & 0xff) | ((bt[s + 1] & 0xff) << 8) | ((bt[s + 2] & 0xff) << 16);
				    s +=4;

				}
			}
		}   
		return createBitmap(x, (int) biHeader.width, (int) biHeader.width, bmi_height, 32);
	}

	/**
	 * Relies on load having run with monoBrush true, since only then is body still held; the
	 * colour arguments are not used here.
	 */
	public T getMonoBrushImage(MFColor bkColor, MFColor textColor) {
		int biWidth = (int)biHeader.width;
		int qPad = ((biWidth * biHeader.bitsPerPixel + 31) / 32 * 4);
		return create2BitBmp(body, qPad);   
	}

	/**
	 * Receives width * height values in top-down order; every caller passes the header width as
	 * both width and scanWidth.
	 */
	protected abstract T createBitmap(int [] rgb, int width, int scanWidth, int height, int bitCount);
	
	public abstract T getBufferedImage(MFColor color);
}
