/*
 * Reads a raster operation and a rectangle in load; play paints the rectangle with the current
 * brush under that operation.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_PATBLT: paints a rectangle with the brush, combined by a raster operation.
 */
public final class PatBlt implements MetaFileRecord {
	private int rop;
	private int x;
	private int y;
	private int width;
	private int height;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// The double-word raster operation comes first; the rectangle follows as height, width, y,
		// x.
		rop = stream.readDWORD();
		height = stream.readWORD();
		width = stream.readWORD();
		y = stream.readWORD();
		x = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.patBlt(x, y, width, height, rop);
	}
}
