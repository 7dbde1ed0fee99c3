/*
 * Holds a rectangle's edges as floats; it can be built from floats, from another MFRectF or from
 * an integer MFRect, and it can be moved in place.
 */
package com.tf.common.imageutil.mf.data;

/**
 * A rectangle of float coordinates.
 */
public final class MFRectF {

	public float left;
	public float top;
	public float right;
	public float bottom;

	public MFRectF() {
	}

	public MFRectF(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public MFRectF(MFRectF r) {
		this(r.left, r.top, r.right, r.bottom);
	}

	public MFRectF(MFRect r) {
		this(r.left, r.top, r.right, r.bottom);
	}

	public float width() {
		return right - left;
	}

	public float height() {
		return bottom - top;
	}

	/**
	 * Moves the rectangle without changing its size; e.g. (1, 2, 5, 6) offset by (10, -2) becomes
	 * (11, 0, 15, 4).
	 */
	public void offset(float dx, float dy) {
		left += dx;
		right += dx;
		top += dy;
		bottom += dy;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MFRectF)) {
			return false;
		}
		MFRectF r = (MFRectF) obj;
		// Uses == on floats, so a NaN edge makes a rectangle unequal to itself, while 0.0 and -0.0
		// count as equal.
		return left == r.left && top == r.top && right == r.right && bottom == r.bottom;
	}

	@Override
	public int hashCode() {
		// Mixes the raw bits of the four edges, multiplying by 31 between them.
		int h = Float.floatToIntBits(left);
		h = h * 31 + Float.floatToIntBits(top);
		h = h * 31 + Float.floatToIntBits(right);
		return h * 31 + Float.floatToIntBits(bottom);
	}

	@Override
	public String toString() {
		return "MFRectF(" + left + ", " + top + ", " + right + ", " + bottom + ")";
	}
}
