package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * A logical pen (LOGPEN): style, width (x is used) and color.
 */
public final class LogPen {

	public int lopnStyle;
	public MFPoint lopnWidth;
	public MFColor lopnColor;

	public LogPen(LittleEndianInputStream lis) throws IOException {
		lopnStyle = lis.readDWORD();
		// The width is read as a point, and only its x is meant as the width.
		lopnWidth = lis.readPointL();
		lopnColor = lis.readColorRef();
	}
}
