/*
 * Builds lookup tables that turn raw image samples into color-space components using the image's
 * Decode ranges, so getRGB needs only one table read per component and one RGB conversion. Indexed
 * (mode 7) and Separation (mode 8) spaces build their table in the base or alternate space, with
 * the palette or tint function built into it, and getRGB then converts through that second space.
 * makeHashCode folds bits, decode and color space into a CRC32 value.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.zip.CRC32;

/**
 * image color map
 */
final class GfxImageColorMap {
	int bits;
	GfxColorSpace colorSpace;
	int nComps;
	double[] decodeLow;
	double[] decodeRange;
	/**
	 * Indexed as lookup[component][raw sample], with one entry for every sample value from 0 to
	 * maxPixel.
	 */
	int[][] lookup;

	private int nComps2;

	/**
	 * Set, with nComps2, only for Indexed and Separation spaces; when it is null, getRGB converts
	 * through colorSpace directly.
	 */
	private GfxColorSpace colorSpace2;

	/**
	 * Construct an image color map
	 * 
	 * @param bits - bit counts
	 * @param decode - the Decode array
	 * @param colorSpace - the Color Space object
	 * @throws SyntaxException
	 */
	GfxImageColorMap(int bits, Object decode, GfxColorSpace colorSpace) throws SyntaxException {
		this.bits = bits;
		int i, j;
		int indexHigh, maxPixel, x;
		byte[] lookup2;
		double[] low2, dec2, x2;
		Function func;

		if (bits < 1 || bits > 16) {
			throw new SyntaxException("Bad image parameters");
		}
		// The largest raw sample value, for example 255 when bits is 8.
		maxPixel = (1 << this.bits) - 1;
		this.colorSpace = colorSpace;

		if (decode == null) {
			nComps = this.colorSpace.getNComps();
			decodeLow = this.colorSpace.getDefaultDecodeLow(maxPixel);
			decodeRange = this.colorSpace.getDefaultDecodeRange(maxPixel);
		} else {
			if (decode instanceof PDFArray) {
				// Decode holds a low/high pair per component, so its length must be twice the
				// space's component count; decodeRange keeps high minus low, so [1 0] gives low 1
				// and range -1, which inverts the samples.
				nComps = ((PDFArray)decode).v.size() / 2;
				if (nComps != this.colorSpace.getNComps()) {
					throw new SyntaxException("Bad image parameters");
				}
				decodeLow = new double[nComps];
				decodeRange = new double[nComps];
				for (i = 0; i < nComps; ++i) {
					Object a = ((PDFArray)decode).get(2 * i);
					if (a instanceof Number) {
						decodeLow[i] = ((Number)a).doubleValue();
					} else {
						throw new SyntaxException("Bad image parameters");
					}
					a = ((PDFArray)decode).get(2 * i + 1);
					if (a instanceof Number) {
						decodeRange[i] = ((Number)a).doubleValue() - decodeLow[i];
					} else {
						throw new SyntaxException("Bad image parameters");
					}
				}
			} else {
				throw new SyntaxException("Bad image parameters");
			}
		}

		colorSpace2 = null;
		nComps2 = 0;
		// 7: Indexed color space
		if (this.colorSpace.getMode() == 7)
		{
			GfxIndexedColorSpace cs = (GfxIndexedColorSpace)this.colorSpace;
			colorSpace2 = cs.getBase();
			indexHigh = cs.getIndexHigh();
			nComps2 = colorSpace2.getNComps();
			lookup = new int[nComps2][maxPixel + 1];
			lookup2 = cs.getLookup();
			low2 = colorSpace2.getDefaultDecodeLow(indexHigh);
			dec2 = colorSpace2.getDefaultDecodeRange(indexHigh);
			for (i = 0; i < nComps2; ++i) {
				for (j = 0; j <= maxPixel; ++j) {
					// Maps the raw sample through Decode to a palette index, rounds it, and clamps
					// it into 0..indexHigh; with the Indexed default range and indexHigh 15, j=255
					// gives 15.5, which truncates to 15.
					x = (int)(decodeLow[0] + j * decodeRange[0] / maxPixel + 0.5);
					if (x < 0) {
						x = 0;
					} else if (x > indexHigh) {
						x = indexHigh;
					}
					// The palette stores nComps2 unsigned bytes per entry, and each byte is scaled
					// into the base space's default decode range.
					int y = lookup2[x * nComps2 + i] & 0xff;
					lookup[i][j] = GfxColor.dblToCol(low2[i] + y / 255.0 * dec2[i]);
				}
			}
		// 8: Separation color space
		} else if (this.colorSpace.getMode() == 8) {
			GfxSeparationColorSpace cs = (GfxSeparationColorSpace)this.colorSpace;
			colorSpace2 = cs.getAlt();
			nComps2 = colorSpace2.getNComps();
			lookup = new int[nComps2][maxPixel + 1];
			func = cs.getFunc();
			x2 = new double[1];
			low2 = new double[nComps2];
			for (i = 0; i < nComps2; ++i) {
				for (j = 0; j <= maxPixel; ++j) {
					x2[0] = decodeLow[0] + j * decodeRange[0] / maxPixel;
					// The tint function fills every alternate-space output, but only component i
					// is kept for this table row.
					func.transform(x2, low2);
					lookup[i][j] = GfxColor.dblToCol(low2[i]);
				}
			}
		} else {
			// For other spaces each component is a straight linear map of the sample through its
			// Decode pair.
			lookup = new int[nComps][maxPixel + 1];
			for (i = 0; i < nComps; ++i) {
				for (j = 0; j <= maxPixel; ++j) {
					lookup[i][j] = GfxColor.dblToCol(decodeLow[i] + j * decodeRange[i] / maxPixel);
				}
			}
		}
	}

	/**
	 * Packs bpc and the two 32-bit hash codes, high byte first, into 9 bytes; a null argument
	 * leaves its bytes zero. The same inputs always give the same value, but different inputs can
	 * collide.
	 */
	public static int makeHashCode(int bpc, Object decode, GfxColorSpace colorSpace) {
		CRC32 hashGen = new CRC32();
		byte[] p = new byte[9];
		p[0] = (byte)bpc;
		if (decode != null) {
			int hc = decode.hashCode();
			p[1] = (byte)(hc >> 24);
			p[2] = (byte)(hc >> 16);
			p[3] = (byte)(hc >> 8);
			p[4] = (byte)hc;
		}
		if (colorSpace != null) {
			int hc = colorSpace.hashCode();
			p[5] = (byte)(hc >> 24);
			p[6] = (byte)(hc >> 16);
			p[7] = (byte)(hc >> 8);
			p[8] = (byte)hc;
		}
		hashGen.update(p, 0, 9);
		return (int)hashGen.getValue();
	}

	/**
	 * Get a RGB of a sample
	 * 
	 * @param sample
	 * @return the GfxRGB sample
	 */
	final GfxRGB getRGB(byte[] sample) {
		GfxColor color = new GfxColor();
		GfxRGB rgb;
		if (colorSpace2 != null) {
			for (int i = 0; i < nComps2; ++i) {
				color.c[i] = lookup[i][sample[0] & 0xff];
			}
			rgb = colorSpace2.getRGB(color);
		} else {
			for (int i = 0; i < nComps; ++i) {
				color.c[i] = lookup[i][sample[i] & 0xff];
			}
			rgb = colorSpace.getRGB(color);
		}
		return rgb;
	}

}
