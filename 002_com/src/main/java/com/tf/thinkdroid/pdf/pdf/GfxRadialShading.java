/*
 * Radial shading built from a shading dictionary: two circles from /Coords (centre x, centre y and
 * radius for each), a parameter domain t0..t1, up to 32 color functions and two extend flags.
 * parse checks these entries and hands the rest of the dictionary to the superclass init. getColor
 * maps a parameter value to a fixed-point color through the functions, and the getters expose the
 * geometry for rendering.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxRadialShading extends GfxShading {
	private float x0;
	private float y0;
	private float r0;
	private float x1;
	private float y1;
	private float r1;
	private float t0;
	private float t1;
	private Function[] funcs;
	private int nFuncs;
	private boolean extend0;
	private boolean extend1;

	GfxRadialShading() {}

	private GfxRadialShading(float x0, float y0, float r0,
			float x1, float y1, float r1,
			float t0, float t1, Function[] funcs, int nFuncs,
			boolean extend0, boolean extend1) {
		super(3);
		this.x0 = x0;
		this.y0 = y0;
		this.r0 = r0;
		this.x1 = x1;
		this.y1 = y1;
		this.r1 = r1;
		this.t0 = t0;
		this.t1 = t1;
		this.funcs = funcs;
		this.nFuncs = nFuncs;
		this.extend0 = extend0;
		this.extend1 = extend1;
	}

	/**
	 * Returns null when /Coords is not a six-entry array, when /Function has more than 32 entries,
	 * when any function fails to parse, or when init rejects the dictionary.
	 */
	static GfxRadialShading parse(PDFDict dict) {
		Function[] functions = new Function[32];
		Object value = null;
		GfxRadialShading shading = null;
		GfxRadialShading result = null;
		Object coords;
		if (((coords = dict.lookup("/Coords")) instanceof PDFArray)
				&& (((PDFArray) coords).v.size() == 6)) {
			Object item0 = ((PDFArray) coords).get(0);
			// A non-numeric coordinate becomes 0, so [1 2 (x) 4 5 6] gives a first circle of
			// radius 0.
			float cx0 = (item0 instanceof Number) ? ((Number) item0).floatValue() : 0.0F;

			Object item1 = ((PDFArray) coords).get(1);
			float cy0 = (item1 instanceof Number) ? ((Number) item1).floatValue() : 0.0F;

			Object item2 = ((PDFArray) coords).get(2);
			float cr0 = (item2 instanceof Number) ? ((Number) item2).floatValue() : 0.0F;

			Object item3 = ((PDFArray) coords).get(3);
			float cx1 = (item3 instanceof Number) ? ((Number) item3).floatValue() : 0.0F;

			Object item4 = ((PDFArray) coords).get(4);
			float cy1 = (item4 instanceof Number) ? ((Number) item4).floatValue() : 0.0F;

			Object item5 = ((PDFArray) coords).get(5);
			float cr1 = (item5 instanceof Number) ? ((Number) item5).floatValue() : 0.0F;

			// The domain defaults to [0 1] when /Domain is absent or is not two entries long.
			float domain0 = 0.0F;
			float domain1 = 1.0F;
			if (((value = dict.lookup("/Domain")) instanceof PDFArray)
					&& (((PDFArray) value).v.size() == 2)) {
				item0 = ((PDFArray) value).get(0);
				if ((item0 instanceof Number)) {
					domain0 = ((Number) item0).floatValue();
				}
				item0 = ((PDFArray) value).get(1);
				if ((item0 instanceof Number)) {
					domain1 = ((Number) item0).floatValue();
				}
			}
			int count;
			// An array gives one function per output component. A value that is not an array is
			// parsed as a single function that produces all components.
			if (((value = dict.lookup("/Function")) instanceof PDFArray)) {
				count = ((PDFArray) value).v.size();
				if (count > 32) {
					PDFError.error(-1, "Invalid Function array in shading dictionary");
					return result;
				}
				for (int k = 0; k < count; k++) {
					if ((functions[k] = Function.parse(((PDFArray) value).get(k))) == null) {
						return result;
					}
				}
			} else {
				count = 1;
				if ((functions[0] = Function.parse(value)) == null) {
					return result;
				}
			}
			// Both extend flags default to false. Only Boolean elements of a two-entry /Extend
			// array override them.
			boolean ext0 = false;
			boolean ext1 = false;
			if (((item2 = dict.lookup("/Extend")) instanceof PDFArray)
					&& (((PDFArray) item2).v.size() == 2)) {
				item3 = ((PDFArray) item2).get(0);
				if ((item3 instanceof Boolean)) {
					ext0 = ((Boolean) item3).booleanValue();
				}
				item3 = ((PDFArray) item2).get(1);
				if ((item3 instanceof Boolean)) {
					ext1 = ((Boolean) item3).booleanValue();
				}
			}
			shading = new GfxRadialShading(cx0, cy0, cr0, cx1, cy1, cr1, domain0, domain1,
					functions, count, ext0, ext1);
			if (shading.init(dict)) {
				result = shading;
			}
		} else {
			PDFError.error(-1, "Missing or invalid Coords in shading dictionary");
		}
		return result;
	}

	public Object clone() {
		GfxRadialShading shading = new GfxRadialShading();
		super.clone(shading);
		shading.x0 = this.x0;
		shading.y0 = this.y0;
		shading.r0 = this.r0;
		shading.x1 = this.x1;
		shading.y1 = this.y1;
		shading.r1 = this.r1;
		shading.t0 = this.t0;
		shading.t1 = this.t1;
		// The clone gets a fresh array of the same length, and each non-null slot is filled with
		// that function's clone.
		shading.funcs = new Function[this.funcs.length];
		for (int i = this.funcs.length - 1; i >= 0; i--) {
			if (this.funcs[i] != null) {
				shading.funcs[i] = ((Function) this.funcs[i].clone());
			}
		}
		shading.nFuncs = this.nFuncs;
		shading.extend0 = this.extend0;
		shading.extend1 = this.extend1;
		return shading;
	}

	/**
	 * Evaluates the functions at t and stores each output in 16.16 fixed point, where 1.0 maps to
	 * 65536, so an output of 0.5 becomes 32768.
	 */
	final GfxColor getColor(double t) {
		double[] in = new double[1];
		double[] out = new double[32];
		GfxColor color = new GfxColor();
		int i;
		for (i = 0; i < 32; i++) {
			out[i] = 0.0D;
		}
		in[0] = t;
		// With one function, all 32 outputs become components. With several, function i supplies
		// component i from its first output only. Outputs that are not used stay 0 because out is
		// cleared first.
		if (this.nFuncs == 1) {
			this.funcs[0].transform(in, out);
			for (i = 0; i < 32; i++) {
				color.c[i] = ((int) (65536.0D * out[i]));
			}
		} else {
			for (i = 0; i < this.nFuncs; i++) {
				this.funcs[i].transform(in, out);
				color.c[i] = ((int) (65536.0D * out[0]));
			}
		}
		return color;
	}

	final float getCoordR0() {
		return this.r0;
	}

	final float getCoordR1() {
		return this.r1;
	}

	final float getCoordX0() {
		return this.x0;
	}

	final float getCoordX1() {
		return this.x1;
	}

	final float getCoordY0() {
		return this.y0;
	}

	final float getCoordY1() {
		return this.y1;
	}

	final float getDomain0() {
		return this.t0;
	}

	final float getDomain1() {
		return this.t1;
	}

	final boolean getExtend0() {
		return this.extend0;
	}

	final boolean getExtend1() {
		return this.extend1;
	}
}
