/*
 * Reads a raster operation and the source and destination rectangles, then lets the given MetaBMP
 * load the bitmap from the rest of the record; play stretches the source part of the bitmap onto
 * the destination rectangle.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

/**
 * META_STRETCHBLT: copies a bitmap to a rectangle, stretching it, combined by a raster
 * operation.
 */
public final class StretchBlt implements MetaFileRecord {
	private int rop;
	private int sHeight;
	private int sWidth;
	private int sy;
	private int sx;
	private int dHeight;
	private int dWidth;
	private int dy;
	private int dx;

	private MetaBMP bmp;

	public StretchBlt(MetaBMP bmp) {
		this.bmp = bmp;
	}

	public final void load(LittleEndianInputStream stream) throws IOException {
		// The fields come reversed: source height, width, y, x, then the same for the destination,
		// so the bitmap data starts right after dx.
		rop = stream.readInt();
		sHeight = stream.readWORD();
		sWidth = stream.readWORD();
		sy = stream.readWORD();
		sx = stream.readWORD();
		dHeight = stream.readWORD();
		dWidth = stream.readWORD();
		dy = stream.readWORD();
		dx = stream.readWORD();
		bmp.setBMPMeta(0, 0, 0, 0, rop, false);
		bmp.load(stream);
	}

	public final void play(JDC dc) {
		dc.stretchBlt(dx, dy, dWidth, dHeight, sx, sy, sWidth, sHeight, bmp, rop);
	}
}
