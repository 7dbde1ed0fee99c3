/*
 * Reads a COLORREF and a point in load and in play sets that one pixel on the device context.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SETPIXEL: sets one pixel to a color.
 */
public final class SetPixel implements MetaFileRecord {
	private int color;
	private int x;
	private int y;

	public final void load(LittleEndianInputStream stream) throws IOException {
		color = stream.readDWORD();
		y = stream.readWORD();
		x = stream.readWORD();
	}

	public final void play(JDC dc) {
		// The color is converted with JDC.convertColor and wrapped in MFColor, the same path pen
		// colors take in CreatePenIndirect.
		dc.setPixelV(new MFPointF(x, y), new MFColor(JDC.convertColor(color)));
	}
}
