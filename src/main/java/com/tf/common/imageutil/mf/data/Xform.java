/*
 * Holds the six coefficients of an affine world transform, given directly or read from the stream
 * as six little-endian floats.
 */
package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * A world transform (XFORM): x' = x * em11 + y * em21 + eDx, y' = x * em12 + y * em22 + eDy.
 */
public final class Xform {

	public float em11;
	public float em12;
	public float em21;
	public float em22;
	public float eDx;
	public float eDy;

	public Xform(float em11, float em12, float em21, float em22, float eDx, float eDy) {
		this.em11 = em11;
		this.em12 = em12;
		this.em21 = em21;
		this.em22 = em22;
		this.eDx = eDx;
		this.eDy = eDy;
	}

	/**
	 * The reading order em11, em12, em21, em22, eDx, eDy is the record layout; with (2, 0, 0, 3,
	 * 10, 5), the point (1, 1) maps to (12, 8).
	 */
	public Xform(LittleEndianInputStream lis) throws IOException {
		em11 = lis.readFloat();
		em12 = lis.readFloat();
		em21 = lis.readFloat();
		em22 = lis.readFloat();
		eDx = lis.readFloat();
		eDy = lis.readFloat();
	}

	@Override
	public String toString() {
		return "Xform(" + em11 + ", " + em12 + ", " + em21 + ", " + em22 + ", " + eDx + ", " + eDy + ")";
	}
}
