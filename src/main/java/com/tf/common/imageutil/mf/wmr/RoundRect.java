package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_ROUNDRECT: a rectangle with rounded corners.
 */
public final class RoundRect implements MetaFileRecord {
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int width;
	private int height;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// the corner ellipse size comes first, then the corners in reverse order
		height = stream.readWORD();
		width = stream.readWORD();
		bottom = stream.readWORD();
		right = stream.readWORD();
		top = stream.readWORD();
		left = stream.readWORD();
	}

	public final void play(JDC dc) {
		// width and height give the size of the ellipse that rounds the corners, not the size of
		// the rectangle. The rectangle's size comes from the four corner coordinates.
		dc.roundRect(new MFRectF(left, top, right, bottom), width, height);
	}
}
