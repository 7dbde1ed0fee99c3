/*
 * Separation color space with a single tint component. parse reads the colorant name, the
 * alternate space and the tint function, and getRGB converts a tint by running the function into
 * the alternate space and asking that space for RGB. The colorant "None" marks the space as
 * non-marking.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxSeparationColorSpace extends GfxColorSpace {
	private String name;
	private GfxColorSpace alt;
	private Function func;
	private boolean nonMarking;

	GfxSeparationColorSpace() {}

	private GfxSeparationColorSpace(String name, GfxColorSpace alt,
			Function func) {
		this.name = name;
		this.alt = alt;
		this.func = func;
		this.nonMarking = this.name.equals("None");
	}

	static GfxColorSpace parse(PDFArray array) {
		GfxColorSpace space = null;
		String colorantName;
		// Requires exactly four array entries. Element 0 is not checked, and element 1 must be a
		// name string beginning with "/", which is stripped.
		if (array.v.size() != 4) {
			PDFError.error(-1, "Bad Separation color space");
			return space;
		}
		Object nameObj = array.get(1);
		if ((nameObj instanceof String) && (((String) nameObj).startsWith("/"))) {
			colorantName = ((String) nameObj).substring(1);
			GfxColorSpace altSpace;
			if ((altSpace = GfxColorSpace.parse(array.get(2))) == null) {
				PDFError.error(-1, "Bad Separation color space (alternate color space)");
				return space;
			}
			Function function = Function.parse(array.get(3));
			if (function == null) {
				return space;
			}
			space = new GfxSeparationColorSpace(colorantName, altSpace,
					function);
		} else {
			PDFError.error(-1, "Bad Separation color space (name)");
		}
		return space;
	}

	public Object clone() {
		GfxSeparationColorSpace space = new GfxSeparationColorSpace();
		space.name = this.name;
		space.alt = ((GfxColorSpace) this.alt.clone());
		space.func = ((Function) this.func.clone());
		space.nonMarking = this.nonMarking;
		return space;
	}

	final GfxColorSpace getAlt() {
		return this.alt;
	}

	final GfxColor getDefaultColor() {
		GfxColor color = new GfxColor();
		// The default tint is 1.0 in 16.16 fixed point.
		color.c[0] = 65536;
		return color;
	}

	final Function getFunc() {
		return this.func;
	}

	final String getName() {
		return this.name;
	}

	final int getMode() {
		return 8;
	}

	final int getNComps() {
		return 1;
	}

	final GfxRGB getRGB(GfxColor color) {
		double[] in = new double[1];
		double[] out = new double[32];
		// For example, c[0] = 32768 gives tint 0.5. Each of the alternate space's components is
		// read from the function output and scaled back by 65536.
		in[0] = (color.c[0] / 65536.0D);
		this.func.transform(in, out);
		GfxColor altColor = new GfxColor();
		for (int i = 0; i < this.alt.getNComps(); i++) {
			altColor.c[i] = ((int) (65536.0D * out[i]));
		}
		return this.alt.getRGB(altColor);
	}

	final boolean isNonMarking() {
		return this.nonMarking;
	}
}
