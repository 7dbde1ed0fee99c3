/*
 * Keeps a single packed ARGB int, with alpha in the top byte, and compares and hashes colors by
 * that int alone.
 */
package com.tf.common.imageutil.mf.data;

/**
 * A color of a metafile as an ARGB value.
 */
public final class MFColor {

	public static final MFColor white = new MFColor(0xFFFFFFFF);
	public static final MFColor lightGray = new MFColor(0xFFC0C0C0);
	public static final MFColor gray = new MFColor(0xFF808080);
	public static final MFColor darkGray = new MFColor(0xFF404040);
	public static final MFColor black = new MFColor(0xFF000000);

	private final int argb;

	public MFColor(int argb) {
		this.argb = argb;
	}

	public MFColor(int r, int g, int b) {
		// Each component is masked to 8 bits and alpha is forced to 0xFF; e.g. (0x12, 0x34, 0x56)
		// gives 0xFF123456, and a red of 300 keeps only 0x2C.
		this(0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	public int argb() {
		return argb;
	}

	public int getRed() {
		return (argb >> 16) & 0xFF;
	}

	public int getGreen() {
		return (argb >> 8) & 0xFF;
	}

	public int getBlue() {
		return argb & 0xFF;
	}

	public int getAlpha() {
		// The unsigned shift gives 0 to 255 even though the int is negative for any alpha of 0x80
		// or more.
		return (argb >>> 24) & 0xFF;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof MFColor) && ((MFColor) obj).argb == argb;
	}

	@Override
	public int hashCode() {
		return argb;
	}

	@Override
	public String toString() {
		return "MFColor(#" + Integer.toHexString(argb) + ")";
	}
}
