/*
 * Reads a rectangle in load and in play narrows the device context's clip region to its
 * intersection with that rectangle; load must come before play.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_INTERSECTCLIPRECT: the clip becomes its intersection with a rectangle.
 */
public final class IntersectClipRect implements MetaFileRecord {
	private int left;
	private int top;
	private int right;
	private int bottom;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// the corners come in reverse order
		bottom = stream.readWORD();
		right = stream.readWORD();
		top = stream.readWORD();
		left = stream.readWORD();
	}

	public final void play(JDC dc) {
		// The four fields are passed in natural left, top, right, bottom order, undoing the
		// reversed read.
		dc.intersectClipRect(new MFRectF(left, top, right, bottom));
	}
}
