/*
 * Converts CIE L*a*b* colors to RGB using a white point, a black point and a/b ranges read from
 * the PDF dictionary. parse fills those fields and then derives kr, kg and kb from the white
 * point. getRGB reads them to map a color from Lab to XYZ, then to RGB.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Lab color space
 */
final class GfxLabColorSpace extends GfxColorSpace {
	private double whiteX, whiteY, whiteZ;
	private double blackX, blackY, blackZ;
	private double aMin, aMax, bMin, bMax;

	/**
	 * Reciprocals of the white point pushed through xyzrgb; they scale each RGB channel so the
	 * white point comes out as 1.
	 */
	private double kr, kg, kb;

	/**
	 * Creates a Lab color space with the default white point, black point and ranges
	 */
	GfxLabColorSpace() {
		whiteX = whiteY = whiteZ = 1;
		blackX = blackY = blackZ = 0;
		aMin = bMin = -100;
		aMax = bMax = 100;
	}

	/**
	 * Parse the color space
	 * 
	 * @param arr
	 *            - the PDF array object
	 * @return the GfxColorSpace object if succeeds, null otherwise
	 */
	static GfxColorSpace parse(PDFArray arr) {
		// Stays null when the second array element is not a dictionary, so callers get null after
		// the error is reported.
		GfxLabColorSpace cs = null;

		Object obj = arr.get(1);
		if (obj instanceof PDFDict) {
			cs = new GfxLabColorSpace();
			PDFDict dict = (PDFDict)obj;

			// Get WhitePoint
			obj = dict.lookup("/WhitePoint");
			// An array of the wrong length is ignored, and any non-numeric element keeps its
			// default, so partial data falls back field by field.
			if (obj instanceof PDFArray && 3 == ((PDFArray)obj).v.size()) {
				PDFArray wpArray = (PDFArray)obj;
				
				// Get WhiteX
				obj = wpArray.get(0);
				if (obj instanceof Number) {
					cs.whiteX = ((Number)obj).doubleValue();
				}

				// Get WhiteY
				obj = wpArray.get(1);
				if (obj instanceof Number) {
					cs.whiteY = ((Number)obj).doubleValue();
				}

				// Get WhiteZ
				obj = wpArray.get(2);
				if (obj instanceof Number) {
					cs.whiteZ = ((Number)obj).doubleValue();
				}
			}

			// Get BlackPoint
			obj = dict.lookup("/BlackPoint");
			if (obj instanceof PDFArray && 3 == ((PDFArray)obj).v.size()) {
				PDFArray bpArray = (PDFArray)obj;

				// Get BlackX
				obj = bpArray.get(0);
				if (obj instanceof Number) {
					cs.blackX = ((Number)obj).doubleValue();
				}
				
				// Get BlackY
				obj = bpArray.get(1);
				if (obj instanceof Number) {
					cs.blackY = ((Number)obj).doubleValue();
				}
				
				// Get BlackZ
				obj = bpArray.get(2);
				if (obj instanceof Number) {
					cs.blackZ = ((Number)obj).doubleValue();
				}
			}

			// Get min, max of "a" and "b"
			obj = dict.lookup("/Range");
			if (obj instanceof PDFArray && 4 == ((PDFArray)obj).v.size()) {
				PDFArray r = (PDFArray)obj;

				// Get aMin
				obj = r.get(0);
				if (obj instanceof Number) {
					cs.aMin = ((Number)obj).doubleValue();
				}
				
				// Get aMax
				obj = r.get(1);
				if (obj instanceof Number) {
					cs.aMax = ((Number)obj).doubleValue();
				}
				
				// Get bMin
				obj = r.get(2);
				if (obj instanceof Number) {
					cs.bMin = ((Number)obj).doubleValue();
				}
				
				// Get bMax
				obj = r.get(3);
				if (obj instanceof Number) {
					cs.bMax = ((Number)obj).doubleValue();
				}
			}

			// pre-compute the R,G,B conversion constants
			cs.kr = 1.0 / (xyzrgb[0][0] * cs.whiteX +
					xyzrgb[0][1] * cs.whiteY +
					xyzrgb[0][2] * cs.whiteZ);
			// These constants must be computed after WhitePoint is read, since they depend on the
			// final whiteX, whiteY and whiteZ.
			cs.kg = 1.0 / (xyzrgb[1][0] * cs.whiteX +
					xyzrgb[1][1] * cs.whiteY +
					xyzrgb[1][2] * cs.whiteZ);
			cs.kb = 1.0 / (xyzrgb[2][0] * cs.whiteX +
					xyzrgb[2][1] * cs.whiteY +
					xyzrgb[2][2] * cs.whiteZ);
		} else {
			PDFError.error(-1, "Bad Lab color space");
		}

		return cs;
	}

	@Override
	public final Object clone() {
		GfxLabColorSpace labcs = new GfxLabColorSpace();
		labcs.whiteX = whiteX;
		labcs.whiteY = whiteY;
		labcs.whiteZ = whiteZ;
		labcs.blackX = blackX;
		labcs.blackY = blackY;
		labcs.blackZ = blackZ;
		labcs.aMin = aMin;
		labcs.aMax = aMax;
		labcs.bMin = bMin;
		labcs.bMax = bMax;
		labcs.kr = kr;
		labcs.kg = kg;
		labcs.kb = kb;
		return labcs;
	}

	/**
	 * L stays 0, and a and b stay 0 unless 0 lies outside their range, in which case the nearer
	 * bound is used; aMin=10 gives c[1]=10*65536=655360.
	 */
	@Override
	final GfxColor getDefaultColor() {
		GfxColor color = new GfxColor();
		if (aMin > 0) {
			color.c[1] = (int)(aMin * 65536.0);
		} else if (aMax < 0) {
			color.c[1] = (int)(aMax * 65536.0);
		}
		if (bMin > 0) {
			color.c[2] = (int)(bMin * 65536.0);
		} else if (bMax < 0) {
			color.c[2] = (int)(bMax * 65536.0);
		}
		return color;
	}

	/**
	 * L decodes over 0..100, and a and b over their parsed ranges.
	 */
	@Override
	final double[] getDefaultDecodeLow(int depth) {
		return new double[] { 0, aMin, bMin };
	}

	@Override
	final double[] getDefaultDecodeRange(int depth) {
		return new double[] { 100, aMax - aMin, bMax - bMin };
	}

	@Override
	final int getMode() {
		return 5;
	}

	@Override
	final int getNComps() {
		return 3;
	}

	@Override
	final GfxRGB getRGB(GfxColor color) {
		double X, Y, Z;
		double t1, t2;
		double r, g, b;
		GfxRGB rgb;

		// Inverts the Lab formulas for the 16.16 fixed-point inputs; L=100 with a=b=0 gives
		// yr=xr=zr=1, so X, Y and Z equal the white point.
		double yr = (color.c[0] / 65536.0 + 16.0) / 116.0;
		double xr = yr + (color.c[1] / 65536.0 / 500.0);
		double zr = yr - (color.c[2] / 65536.0 / 200.0);

		// At or above 6/29 the cube is used; below it, the linear segment (value-16/116)*108/841
		// is used.
		if (xr >= 6.0 / 29.0) {
			X = whiteX * (xr * xr * xr);
		} else {
			X = whiteX * ((xr - 16.0 / 116.0) * (108.0 / 841.0));
		}
		if (yr >= 6.0 / 29.0) {
			Y = whiteY * (yr * yr * yr);
		} else {
			Y = whiteY * ((yr - 16.0 / 116.0) * (108.0 / 841.0));
		}
		if (zr >= 6.0 / 29.0) {
			Z = whiteZ * (zr * zr * zr);
		} else {
			Z = whiteZ * ((zr - 16.0 / 116.0) * (108.0 / 841.0));
		}
	
		// Multiplies XYZ by the xyzrgb rows and scales by kr, kg and kb, so the white-point
		// example above gives r=g=b=1.
		t1 = xyzrgb[0][0] * X + xyzrgb[0][1] * Y + xyzrgb[0][2] * Z;
		t2 = xyzrgb[1][0] * X + xyzrgb[1][1] * Y + xyzrgb[1][2] * Z;
		b = xyzrgb[2][0] * X + xyzrgb[2][1] * Y + xyzrgb[2][2] * Z;

		t1 *= kr;
		t2 *= kg;
		b *= kb;

		// Clipping to 0..1 comes before the square root; a channel of 0.25 becomes 0.5, or 32768.
		r = clip01(t1);
		g = clip01(t2);
		b = clip01(b);
	
		// convert RGB to [0,65536]
		rgb = new GfxRGB((int)(Math.pow(r, 0.5) * 65536.0),
				(int)(Math.pow(g, 0.5) * 65536.0),
				(int)(Math.pow(b, 0.5) * 65536.0));
		return rgb;
	}

	/**
	 * Each row, dotted with (X, Y, Z), gives one RGB channel before the kr/kg/kb scaling.
	 */
	private static final double[][] xyzrgb = {
		{ 3.240449, -1.537136, -0.498531 },
		{ -0.969265, 1.876011, 0.041556 },
		{ 0.055643, -0.204026, 1.057229 }
	};

}
