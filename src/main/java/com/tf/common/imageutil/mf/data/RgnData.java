package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * A region (RGNDATA): its bounds and the rectangles it is made of.
 */
public final class RgnData {

	/** size of the header, always 32 */
	public int dwSize;
	/** region type, always 1 (RDH_RECTANGLES) */
	public int iType;
	/** number of rectangles */
	public int nCount;
	/** size of the rectangle buffer */
	public int nRgnSize;
	public MFRect rcBound;
	public MFRect[] region;

	public RgnData(LittleEndianInputStream lis) throws IOException {
		dwSize = lis.readDWORD();
		iType = lis.readDWORD();
		nCount = lis.readDWORD();
		nRgnSize = lis.readDWORD();
		rcBound = lis.readRectL();
		// The count comes from the file, so it is bounded before the array is made. The header,
		// bounds included, has already been read when this throws.
		if (nCount < 0 || nCount > 0x100000) {
			throw new IOException("Invalid rectangle count: " + nCount);
		}
		region = new MFRect[nCount];
		for (int i = 0; i < nCount; i++) {
			// Exactly nCount rectangles are read; nRgnSize plays no part in the loop.
			region[i] = lis.readRectL();
		}
	}
}
