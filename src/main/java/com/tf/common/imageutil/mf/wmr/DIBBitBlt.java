package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

/**
 * META_DIBBITBLT: copies a device independent bitmap to a rectangle, combined by a
 * raster operation. A record without a bitmap only paints with the brush.
 */
public final class DIBBitBlt implements MetaFileRecord {
	private int rop;
	private int ySrc;
	private int xSrc;
	private int height;
	private int width;
	private int yDest;
	private int xDest;
	private boolean hasBitmap;

	private MetaBMP bmp;

	/**
	 * The bitmap is supplied by the caller and is filled in during load.
	 */
	public DIBBitBlt(MetaBMP bmp) {
		this.bmp = bmp;
	}

	public final void load(LittleEndianInputStream stream) throws IOException {
		rop = stream.readInt();
		ySrc = stream.readWORD();
		xSrc = stream.readWORD();
		// 14 bytes are left (reserved, height, width, yDest, xDest) when there is no bitmap
		hasBitmap = stream.available() > 14;
		if (!hasBitmap) {
			stream.readWORD();
		}
		height = stream.readWORD();
		width = stream.readWORD();
		yDest = stream.readWORD();
		xDest = stream.readWORD();
		if (hasBitmap) {
			// Set on the bitmap before it loads the data that follows the coordinates.
			bmp.setBMPMeta(0, 0, 0, 0, rop, false);
			bmp.load(stream);
		}
	}

	public final void play(JDC dc) {
		if (hasBitmap) {
			// Source and destination sizes are the same, so the bitmap is copied without scaling.
			dc.stretchDIBBits(xDest, yDest, width, height, xSrc, ySrc, width, height, bmp, rop);
		} else {
			// Without a bitmap, the raster operation works with the brush and the destination
			// only.
			dc.patBlt(xDest, yDest, width, height, rop);
		}
	}
}
