/*
 * Parses a META_ARC record in load and replays it in play as a rectangle with start and end points
 * on the device context; play uses only what load stored, so load must come first.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_ARC: an elliptical arc.
 */
public final class Arc implements MetaFileRecord {
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int xStart;
	private int yStart;
	private int xEnd;
	private int yEnd;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// end point, start point, then the corners, each in reverse order
		yEnd = stream.readWORD();
		xEnd = stream.readWORD();
		yStart = stream.readWORD();
		xStart = stream.readWORD();
		bottom = stream.readWORD();
		right = stream.readWORD();
		top = stream.readWORD();
		left = stream.readWORD();
	}

	public final void play(JDC dc) {
		// The fields go back into natural order here: corners as left, top, right, bottom, then
		// the start point, then the end point.
		dc.arc(new MFRectF(left, top, right, bottom), new MFPointF(xStart, yStart), new MFPointF(xEnd, yEnd));
	}
}
