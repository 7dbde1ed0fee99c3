/*
 * Color space for pattern fills that can wrap an underlying color space; it has no components of
 * its own, always reports black, and clone deep-copies the wrapped space when there is one.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxPatternColorSpace extends GfxColorSpace {
	private GfxColorSpace under = null;

	GfxPatternColorSpace() {}

	GfxPatternColorSpace(GfxColorSpace under) {
		this.under = under;
	}

	public Object clone() {
		GfxPatternColorSpace space = new GfxPatternColorSpace();
		if (this.under != null) {
			space.under = ((GfxColorSpace) this.under.clone());
		}
		return space;
	}

	final GfxColor getDefaultColor() {
		return new GfxColor();
	}

	final int getMode() {
		return 10;
	}

	final GfxColorSpace getUnder() {
		return this.under;
	}

	final int getNComps() {
		return 0;
	}

	final GfxRGB getRGB(GfxColor color) {
		return new GfxRGB(0, 0, 0);
	}
}
