/*
 * Holds the four edges of a RECTL as public ints, with width and height derived from them.
 */
package com.tf.common.imageutil.mf.data;

/**
 * A rectangle of integer coordinates (a RECTL of a metafile).
 */
public final class MFRect {

	public int left;
	public int top;
	public int right;
	public int bottom;

	public MFRect() {
	}

	public MFRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * These are plain differences, so they are negative when right < left or bottom < top, and
	 * they can overflow for extreme coordinates.
	 */
	public int width() {
		return right - left;
	}

	public int height() {
		return bottom - top;
	}

	@Override
	public String toString() {
		return "MFRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
	}
}
