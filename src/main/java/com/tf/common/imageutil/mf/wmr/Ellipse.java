/*
 * Reads a bounding rectangle in load and draws the ellipse inside it on the device context in
 * play; play only uses the fields load filled.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_ELLIPSE: an ellipse in a bounding rectangle.
 */
public final class Ellipse implements MetaFileRecord {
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
		// The rectangle takes the fields in natural order: left, top, right, bottom.
		dc.ellipse(new MFRectF(left, top, right, bottom));
	}
}
