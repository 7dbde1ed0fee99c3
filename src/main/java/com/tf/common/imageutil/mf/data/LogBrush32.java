/*
 * Reads a LOGBRUSH32 as three 32-bit values in order; the color is a COLORREF turned into an
 * opaque MFColor, so its top byte is dropped.
 */
package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * A logical brush (LOGBRUSH32): style, color and hatch.
 */
public final class LogBrush32 {

	public int lbStyle;
	public MFColor lbColor;
	public int lbHatch;

	public LogBrush32(LittleEndianInputStream lis) throws IOException {
		lbStyle = lis.readDWORD();
		lbColor = lis.readColorRef();
		lbHatch = lis.readDWORD();
	}
}
