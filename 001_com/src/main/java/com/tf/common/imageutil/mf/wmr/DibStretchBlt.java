/*
 * Reads a stretched bitmap-copy record and replays it through the device context's stretchDIBBits.
 * The record holds a raster operation, then the source and destination rectangles, then the
 * bitmap.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

public final class DibStretchBlt implements MetaFileRecord {
	private int rop2;
	private int sHeight;
	private int sWidth;
	private int sy;
	private int sx;
	private int dHeight;
	private int dWidth;
	private int dy;
	private int dx;
	
	private MetaBMP bmp;
	
	/**
	 * The caller supplies the bitmap and load fills it from the stream, so load must come before
	 * play.
	 */
	public DibStretchBlt(MetaBMP bmp) {
		this.bmp = bmp;
	}
	public final void load(LittleEndianInputStream stream) throws IOException {
		rop2 = stream.readInt();
		// Fields are stored in reverse of play's argument order (height, width, y, x), with the
		// source before the destination.
		sHeight = stream.readWORD();
		sWidth = stream.readWORD();
		sy = stream.readWORD();
		sx = stream.readWORD();
		
		dHeight = stream.readWORD();
		dWidth = stream.readWORD();
		dy = stream.readWORD();
		dx = stream.readWORD();
		
		bmp.load(stream);
	}

	public final void play(JDC dc) {
		dc.stretchDIBBits(dx, dy, dWidth, dHeight, sx, sy, sWidth, sHeight, bmp, rop2);
	}
}
