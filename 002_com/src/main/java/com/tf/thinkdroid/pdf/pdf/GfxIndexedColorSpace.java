package com.tf.thinkdroid.pdf.pdf;

/**
 * One-component space whose value selects an entry of base-space bytes in lookup.
 */
final class GfxIndexedColorSpace extends GfxColorSpace {
	private GfxColorSpace base;
	private int indexHigh;
	private byte[] lookup;

	GfxIndexedColorSpace() {
		// Do nothing
	}

	private GfxIndexedColorSpace(GfxColorSpace baseA, int indexHighA) {
		base = baseA;
		indexHigh = indexHighA;
		// The table holds one byte per base component per entry; indexHigh 255 with a 3-component
		// base gives 768 bytes.
		lookup = new byte[(indexHigh + 1) * base.getNComps()];
	}

	static GfxColorSpace parse(PDFArray csArgs) {
		GfxIndexedColorSpace cs;
		GfxColorSpace baseA;
		int indexHighA;
		Object tmp;
		PDFStream str;
		String lookup2;
		int n, i, j, k;
		int c;

		if (csArgs.v.size() != 4) {
			PDFError.error(-1, "Bad Indexed color space");
			return null;
		}
		
		if ((baseA = GfxColorSpace.parse(csArgs.get(1))) == null) {
			PDFError.error(-1, "Bad Indexed color space (base color space)");
			return null;
		}
		tmp = csArgs.get(2);
		if (tmp instanceof Integer) {
			indexHighA = ((Integer)tmp).intValue();
			// hival is limited to 0..255, so at most 256 entries exist.
			if (indexHighA < 0 || indexHighA > 255) {
				PDFError.error(-1, "Bad Indexed color space (invalid indexHigh value)");
				return null;
			}
			cs = new GfxIndexedColorSpace(baseA, indexHighA);
		} else {
			PDFError.error(-1, "Bad Indexed color space (hival)");
			return null;
		}
		tmp = csArgs.get(3);
		n = cs.base.getNComps();
		if (tmp instanceof PDFStream) {
			str = (PDFStream)tmp;
			str.reset();
			for (i = 0; i <= indexHighA; ++i) {
				for (j = 0; j < n; ++j) {
					// -1 marks end of stream. A short stream rejects the whole color space.
					c = str.getChar();
					if (c == -1) {
						PDFError.error(-1, "Bad Indexed color space (lookup table stream too short)");
						return null;
					}
					cs.lookup[i * n + j] = (byte)c;
				}
			}
			str.close();
		} else if (tmp instanceof PDFString) {
			lookup2 = ((PDFString)tmp).str;
			// The string must cover every entry. Extra characters are ignored, and each char keeps
			// only its low 8 bits.
			if (lookup2.length() < (indexHighA + 1) * n) {
				PDFError.error(-1, "Bad Indexed color space (lookup table string too short)");
				return null;
			}
			for (i = 0, j = 0; i <= indexHighA; ++i) {
				for (k = 0; k < n; ++k, ++j) {
					cs.lookup[i * n + k] = (byte)lookup2.charAt(j);
				}
			}
		} else {
			PDFError.error(-1, "Bad Indexed color space (lookup table)");
			return null;
		}

		return cs;
	}

	@Override
	public final Object clone() {
		GfxIndexedColorSpace icst = new GfxIndexedColorSpace();
		icst.base = (GfxColorSpace)base.clone();
		icst.indexHigh = indexHigh;
		icst.lookup = lookup.clone();
		return icst;
	}

	/**
	 * @return the base color space
	 */
	final GfxColorSpace getBase() {
		return base;
	}

	@Override
	final GfxColor getDefaultColor() {
		// Initial color index is 0.
		return new GfxColor();
	}

	/**
	 * Get a double array of default DecodeLow
	 * 
	 * @param indexHighA depth of the color table
	 * @return the double array of default DecodeLow 
	 */
	@Override
	final double[] getDefaultDecodeLow(int indexHighA) {
		return new double[] { 0 };
	}

	/**
	 * Get a double array of default DecodeRange
	 * 
	 * @param indexHighA depth of the color table
	 * @return the double array of default DecodeRange 
	 */
	@Override
	final double[] getDefaultDecodeRange(int indexHighA) {
		// The default decode spreads samples over 0..indexHighA, so sample values become palette
		// indices.
		return new double[] { indexHighA };
	}
	
	final int getIndexHigh() {
		return indexHigh;
	}

	/**
	 * @return the lookup table
	 */
	final byte[] getLookup() {
		return lookup;
	}

	@Override
	final int getMode() {
		return 7;
	}
	
	@Override
	final int getNComps() {
		// Always 1, because the image sample is a single palette index.
		return 1;
	}

	@Override
	final GfxRGB getRGB(GfxColor color) {
		GfxColorSpace base;
		GfxColor color2;
		double[] low2, range2;
		int n, i;

		base = this.base;
		n = base.getNComps();
		low2 = this.base.getDefaultDecodeLow(indexHigh);
		range2 = this.base.getDefaultDecodeRange(indexHigh);
		// c[0] is 16.16 fixed point, rounded to an index and then multiplied by n to give a byte
		// offset; c[0]=2*65536 with n=3 gives 6. The index is clamped into 0..indexHigh so the
		// read stays inside lookup.
		i = (int)(color.c[0] / 65536.0 + 0.5);
		if (i < 0) {
			i = 0;
		} else if (i > indexHigh) {
			i = indexHigh;
		}
		i *= n;
		color2 = new GfxColor();
		for (int j = 0; j < n; ++j) {
			// Converts the palette byte into the base component and back to 16.16 fixed point.
			color2.c[j] = (int)((low2[j] + ((lookup[i + j] & 0xff) / 255.0) * range2[j]) * 65536.0);
		}
		return base.getRGB(color2);
	}

}
