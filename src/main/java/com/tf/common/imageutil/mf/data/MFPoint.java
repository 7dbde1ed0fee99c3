package com.tf.common.imageutil.mf.data;

/**
 * A point of integer coordinates (a POINTL of a metafile).
 */
public final class MFPoint {

	public int x;
	public int y;

	/**
	 * The no-argument form starts at (0, 0).
	 */
	public MFPoint() {
	}

	public MFPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "Point(" + x + ", " + y + ")";
	}
}
