package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * An extended logical pen (EXTLOGPEN); the style entries of a user-styled pen are
 * kept as the dash lengths.
 */
public final class ExtLogPen {

	public int elpPenStyle;
	public int elpWidth;
	public int elpBrushStyle;
	public MFColor elpColor;
	public int elpHatch;
	/** the lengths of the dashes and gaps of a user-styled pen (empty if none) */
	public float[] elpNumEntry;

	public ExtLogPen(LittleEndianInputStream lis) throws IOException {
		elpPenStyle = lis.readDWORD();
		elpWidth = lis.readDWORD();
		elpBrushStyle = lis.readDWORD();
		elpColor = lis.readColorRef();
		elpHatch = lis.readDWORD();
		int count = lis.readDWORD();
		// The count comes from the file, so it is bounded before the array is made; a negative or
		// very large value throws instead of allocating a huge array.
		if (count < 0 || count > 0x10000) {
			throw new IOException("Invalid style entry count: " + count);
		}
		elpNumEntry = new float[count];
		for (int i = 0; i < count; i++) {
			// Each DWORD entry is widened to float to be used as a dash length.
			elpNumEntry[i] = lis.readDWORD();
		}
	}
}
